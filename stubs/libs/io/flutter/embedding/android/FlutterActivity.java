// Stand-in for Flutter's FlutterActivity (io.flutter, not served here): only the members this app
// calls; the real one shows a fullscreen Flutter UI drawn by a FlutterEngine. No engine can render
// here: this one attaches the engine (cached by id, or a new one), lets the subclass configure it,
// shows an empty view and reports it displayed; on destroy it destroys an engine it was told to
// (removing it from the cache).
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity {

    static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    private FlutterEngine flutterEngine;
    private String cachedEngineId;
    private boolean destroyEngineWithActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cachedEngineId = getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
        if (cachedEngineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + cachedEngineId + "'");
            }
            destroyEngineWithActivity = getIntent().getBooleanExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false);
        } else {
            flutterEngine = new FlutterEngine(this, null, true);
            destroyEngineWithActivity = true;
        }
        configureFlutterEngine(flutterEngine);

        // No Flutter frame can be drawn here; the empty view stands for the Flutter UI.
        FrameLayout view = new FrameLayout(this);
        setContentView(view);
        view.post(this::onFlutterUiDisplayed);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void onFlutterUiDisplayed() {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (destroyEngineWithActivity && flutterEngine != null) {
            flutterEngine.destroy();
            if (cachedEngineId != null) {
                FlutterEngineCache.getInstance().remove(cachedEngineId);
            }
            flutterEngine = null;
        }
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String cachedEngineId;
        private boolean destroyEngineWithActivity = false;

        protected CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity);
        }
    }

    /** Builds an Intent for an activity that makes its own engine (no build() is called by the app). */
    public static class NewEngineIntentBuilder {
        protected NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
        }
    }
}
