/*
 * Holds a fixed table of prize artwork and sounds, built once when the singleton is first reached.
 * The private constructor fills an ArrayMap keyed by the PrizeType constants 1 to 6. Each entry is
 * a PrizeSource that pairs an ordered list of 15 drawable ids with one raw audio id. Callers get
 * the instance through getInstance and read the table through getPrizeMap. No method here changes
 * the table after construction, but getPrizeMap hands out the live map, so one caller's edits are
 * seen by every other caller.
 */
package com.tordezo.student.common.global;

import android.os.Build;
import android.util.ArrayMap;

import androidx.annotation.RequiresApi;

import com.tordezo.student.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassPrizeManager {

    /**
     * Lookup is by int key: getPrizeMap().get(PrizeType.TYPE_CAR) yields the car entry, and a key
     * outside 1 to 6 yields null.
     */
    private Map<Integer, PrizeSource> typeResourceMap;

    /**
     * android.util.ArrayMap exists only from API 19, hence the KITKAT requirement on the only
     * constructor; the Singleton holder below is its caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private ClassPrizeManager() {
        typeResourceMap = new ArrayMap<>();
        addResource();
    }

    private void addResource() {
        // Clearing first means a rebuild leaves exactly the six types below, each under its own
        // key, so the order of the calls does not affect lookups.
        typeResourceMap.clear();

        addTrophyResources();

        addLoveResources();

        addFairyStickResources();

        addPrizeCarResources();

        addGreatResources();

        addThumbsResources();
    }

    private void addTrophyResources() {
        PrizeSource source = new PrizeSource();

        // The list keeps the order of the adds, so index 0 is the _1 drawable; the trophy list
        // still has 15 entries because its file numbering skips several values.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.icon_prize_trophy_1);
        list.add(R.drawable.icon_prize_trophy_2);
        list.add(R.drawable.icon_prize_trophy_3);
        list.add(R.drawable.icon_prize_trophy_5);
        list.add(R.drawable.icon_prize_trophy_6);
        list.add(R.drawable.icon_prize_trophy_7);
        list.add(R.drawable.icon_prize_trophy_8);
        list.add(R.drawable.icon_prize_trophy_9);
        list.add(R.drawable.icon_prize_trophy_10);
        list.add(R.drawable.icon_prize_trophy_12);
        list.add(R.drawable.icon_prize_trophy_14);
        list.add(R.drawable.icon_prize_trophy_16);
        list.add(R.drawable.icon_prize_trophy_18);
        list.add(R.drawable.icon_prize_trophy_19);
        list.add(R.drawable.icon_prize_trophy_20);

        // The list is stored by reference, not copied, so later edits to imageList change the
        // shared table.
        source.imageList = list;
        source.mediaSource = R.raw.m_prize_cup;

        typeResourceMap.put(PrizeType.TYPE_TROPHY, source);
    }

    /**
     * Same shape as the trophy entry: 15 thumbs drawables in order 1 to 15 plus the thumbs sound,
     * stored under TYPE_THUMBS (6).
     */
    private void addThumbsResources() {
        PrizeSource source = new PrizeSource();

        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.icon_prize_thumbs_1);
        list.add(R.drawable.icon_prize_thumbs_2);
        list.add(R.drawable.icon_prize_thumbs_3);
        list.add(R.drawable.icon_prize_thumbs_4);
        list.add(R.drawable.icon_prize_thumbs_5);
        list.add(R.drawable.icon_prize_thumbs_6);
        list.add(R.drawable.icon_prize_thumbs_7);
        list.add(R.drawable.icon_prize_thumbs_8);
        list.add(R.drawable.icon_prize_thumbs_9);
        list.add(R.drawable.icon_prize_thumbs_10);
        list.add(R.drawable.icon_prize_thumbs_11);
        list.add(R.drawable.icon_prize_thumbs_12);
        list.add(R.drawable.icon_prize_thumbs_13);
        list.add(R.drawable.icon_prize_thumbs_14);
        list.add(R.drawable.icon_prize_thumbs_15);

        source.imageList = list;
        source.mediaSource = R.raw.m_prize_thumbs;

        typeResourceMap.put(PrizeType.TYPE_THUMBS, source);
    }

    private void addGreatResources() {
        PrizeSource source = new PrizeSource();

        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.icon_prize_great_1);
        list.add(R.drawable.icon_prize_great_2);
        list.add(R.drawable.icon_prize_great_3);
        list.add(R.drawable.icon_prize_great_4);
        list.add(R.drawable.icon_prize_great_5);
        list.add(R.drawable.icon_prize_great_6);
        list.add(R.drawable.icon_prize_great_7);
        list.add(R.drawable.icon_prize_great_8);
        list.add(R.drawable.icon_prize_great_9);
        list.add(R.drawable.icon_prize_great_10);
        list.add(R.drawable.icon_prize_great_11);
        list.add(R.drawable.icon_prize_great_12);
        list.add(R.drawable.icon_prize_great_13);
        list.add(R.drawable.icon_prize_great_14);
        list.add(R.drawable.icon_prize_great_15);

        source.imageList = list;
        source.mediaSource = R.raw.m_prize_great;

        typeResourceMap.put(PrizeType.TYPE_GREAT, source);
    }

    /**
     * Stored under TYPE_CAR (4), the car drawables follow the same 1 to 15 order.
     */
    private void addPrizeCarResources() {
        PrizeSource source = new PrizeSource();

        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.icon_prize_car_1);
        list.add(R.drawable.icon_prize_car_2);
        list.add(R.drawable.icon_prize_car_3);
        list.add(R.drawable.icon_prize_car_4);
        list.add(R.drawable.icon_prize_car_5);
        list.add(R.drawable.icon_prize_car_6);
        list.add(R.drawable.icon_prize_car_7);
        list.add(R.drawable.icon_prize_car_8);
        list.add(R.drawable.icon_prize_car_9);
        list.add(R.drawable.icon_prize_car_10);
        list.add(R.drawable.icon_prize_car_11);
        list.add(R.drawable.icon_prize_car_12);
        list.add(R.drawable.icon_prize_car_13);
        list.add(R.drawable.icon_prize_car_14);
        list.add(R.drawable.icon_prize_car_15);

        source.imageList = list;
        source.mediaSource = R.raw.m_prize_car;
        typeResourceMap.put(PrizeType.TYPE_CAR, source);
    }

    private void addFairyStickResources() {
        PrizeSource source = new PrizeSource();

        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.icon_prize_fairy_stick_1);
        list.add(R.drawable.icon_prize_fairy_stick_2);
        list.add(R.drawable.icon_prize_fairy_stick_3);
        list.add(R.drawable.icon_prize_fairy_stick_4);
        list.add(R.drawable.icon_prize_fairy_stick_5);
        list.add(R.drawable.icon_prize_fairy_stick_6);
        list.add(R.drawable.icon_prize_fairy_stick_7);
        list.add(R.drawable.icon_prize_fairy_stick_8);
        list.add(R.drawable.icon_prize_fairy_stick_9);
        list.add(R.drawable.icon_prize_fairy_stick_10);
        list.add(R.drawable.icon_prize_fairy_stick_11);
        list.add(R.drawable.icon_prize_fairy_stick_12);
        list.add(R.drawable.icon_prize_fairy_stick_13);
        list.add(R.drawable.icon_prize_fairy_stick_14);
        list.add(R.drawable.icon_prize_fairy_stick_15);

        source.imageList = list;
        source.mediaSource = R.raw.m_prize_fairy_stick;
        typeResourceMap.put(PrizeType.TYPE_FAIRY_STICK, source);
    }

    /**
     * Stored under TYPE_LOVE (2); the love drawables keep the same 1 to 15 order.
     */
    private void addLoveResources() {
        PrizeSource source = new PrizeSource();

        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.icon_prize_love_1);
        list.add(R.drawable.icon_prize_love_2);
        list.add(R.drawable.icon_prize_love_3);
        list.add(R.drawable.icon_prize_love_4);
        list.add(R.drawable.icon_prize_love_5);
        list.add(R.drawable.icon_prize_love_6);
        list.add(R.drawable.icon_prize_love_7);
        list.add(R.drawable.icon_prize_love_8);
        list.add(R.drawable.icon_prize_love_9);
        list.add(R.drawable.icon_prize_love_10);
        list.add(R.drawable.icon_prize_love_11);
        list.add(R.drawable.icon_prize_love_12);
        list.add(R.drawable.icon_prize_love_13);
        list.add(R.drawable.icon_prize_love_14);
        list.add(R.drawable.icon_prize_love_15);

        source.imageList = list;
        source.mediaSource = R.raw.m_prize_love;
        typeResourceMap.put(PrizeType.TYPE_LOVE, source);
    }

    /**
     * Returns the internal map itself, not a copy; an unlisted key such as 7 returns null.
     */
    public Map<Integer, PrizeSource> getPrizeMap() {
        return typeResourceMap;
    }

    /**
     * A non-static inner class, so each instance is tied to a ClassPrizeManager and outside code
     * can only create one through an existing manager (manager.new PrizeSource()); its fields
     * start as null and 0 until filled.
     */
    public class PrizeSource {
        public List<Integer> imageList;
        public int mediaSource;
    }

    /**
     * Serves as a holder of int constants: interface members are implicitly public static final,
     * and the values 1 to 6 are the map keys.
     */
    public @interface PrizeType {
        int TYPE_TROPHY = 1;
        int TYPE_LOVE = 2;
        int TYPE_FAIRY_STICK = 3;
        int TYPE_CAR = 4;
        int TYPE_GREAT = 5;
        int TYPE_THUMBS = 6;
    }

    /**
     * Holder idiom: INSTANCE is created when Singleton is first loaded, which the JVM does once
     * and thread-safely on the first getInstance call, so the table is built lazily and exactly
     * once.
     */
    private static class Singleton {
        private static final ClassPrizeManager INSTANCE = new ClassPrizeManager();
    }

    public static ClassPrizeManager getInstance() {
        return ClassPrizeManager.Singleton.INSTANCE;
    }


}
