/*
 * Shows a centered popup that lists the model class names declared as mapping entries in the
 * assets file litepal.xml. Tapping an entry opens a TableWindow for that class. The constructor
 * parses the XML into mList before it builds the adapter, so the list stays fixed for the window's
 * lifetime. A tap dismisses this popup, loads the class by name through reflection and shows its
 * table window centered over the list view.
 */
package com.tordezo.student.project.db.tablewindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;
import org.litepal.exceptions.ParseConfigurationFileException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TableListWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView mListView;

    /**
     * Holds the class attribute values of the mapping tags in document order. A row position
     * indexes straight into this list, because the adapter wraps the same list.
     */
    private List<String> mList;

    private TableListAdapter mAdapter;

    private View parentView;

    public Activity mActivity;

    public TableListWindow(Activity activity) {
        mActivity = activity;
        mListView = new ListView(activity);
        mList = new ArrayList<>();
        // Parsing runs before the adapter exists. A missing or malformed config file throws out of
        // the constructor, and no window is built.
        populateMappingClasses();
        mAdapter = new TableListAdapter(activity, 0, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(Utility.dp2px(activity, 300));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        parentView = activity.getWindow().getDecorView().
                findViewById(android.R.id.content);
    }

    /**
     * Walks the XML event stream up to END_DOCUMENT. For each start tag named mapping, it appends
     * that tag's class attribute to mList and ignores all other tags and text. For example,
     * mapping tags for classes A and then B give mList [A, B]. Parser and IO errors are rethrown
     * as ParseConfigurationFileException. The stream is closed whenever it was opened.
     */
    private void populateMappingClasses() {
        InputStream inputStream = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            inputStream = getInputStream();
            xmlPullParser.setInput(inputStream, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            String nodeName = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("mapping".equals(nodeName)) {
                            // The attribute is looked up with an empty namespace. A mapping tag
                            // with no class attribute adds null to the list.
                            String mappingClass = xmlPullParser.getAttributeValue("", "class");
                            mList.add(mappingClass);
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            throw new ParseConfigurationFileException("can not parse the litepal.xml, check if it's in correct format");
        } catch (IOException e) {
            throw new ParseConfigurationFileException("IO exception happened");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Lists the assets root and opens the first entry whose name equals litepal.xml, ignoring
     * case, so a file named LitePal.xml is also accepted. If no entry matches, it throws
     * ParseConfigurationFileException rather than returning null. That exception passes through
     * the caller's catch blocks unchanged.
     */
    private InputStream getInputStream() throws IOException {
        AssetManager assetManager = LitePalApplication.getContext().getAssets();
        String[] list = assetManager.list("");
        if (list != null && list.length > 0) {
            for (String str : list) {
                if ("litepal.xml".equalsIgnoreCase(str)) {
                    return assetManager.open(str, AssetManager.ACCESS_BUFFER);
                }
            }
        }
        throw new ParseConfigurationFileException("litepal.xml file is missing. Please ensure it under assets folder.");
    }

    /**
     * Draws each class name as a centered 18sp TextView that spans the list width at a height of
     * 50 dp. It reuses the recycled TextView when one is passed in.
     */
    class TableListAdapter extends ArrayAdapter<String> {

        public TableListAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                textView = new TextView(getContext());
                textView.setTextSize(18f);
                textView.setGravity(Gravity.CENTER);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        Utility.dp2px(getContext(), 50));
                textView.setLayoutParams(params);
            } else {
                textView = (TextView) convertView;
            }
            String item = getItem(position);
            textView.setText(item);
            return textView;
        }

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        dismiss();
        String tableName = mList.get(position);
        Class<?> modelClass = null;
        try {
            // The stored string must be a fully qualified class name that can be loaded. If it is
            // not found, the error is only printed and no table window opens.
            modelClass = Class.forName(tableName);
            TableWindow window = new TableWindow(mActivity, modelClass);
            window.showAtLocation(mListView, Gravity.CENTER, 0, 0);
            VdsAgent.showAtLocation((PopupWindow) window, mListView, Gravity.CENTER, 0, 0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void show() {
        // Nothing is shown once the activity is finishing. Otherwise the popup is centered over
        // the content view captured in the constructor.
        if (mActivity.isFinishing()) {
            return;
        }
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) this, parentView, Gravity.CENTER, 0, 0);
    }

}
