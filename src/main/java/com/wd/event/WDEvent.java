/*
 * Reusable event object for the event bus: a name or an AdapterType track, an action string, and a
 * positional list of payload values. resetData overloads refill one instance in place, and clean
 * empties it. Subscribers read the payload through index-based getters that fall back to a default
 * when the index is out of range or the element is null.
 */
package com.wd.event;

import base.BaseEvent;

import com.wd.util.WDBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import adapter.AdapterType;

public class WDEvent extends BaseEvent {
    public String mEventName;
    public String mEventAction;
    public AdapterType mEventTrack;

    public WDEvent() {

    }

    public void clean() {
        mEventName = null;
        mEventTrack = null;
        mEventAction = null;
        mList.clear();
    }

    public WDEvent(String EventName, String EventAction) {
        mEventName = EventName;
        mEventAction = EventAction;
    }

    /**
     * A null array is skipped, but null elements inside a non-null array are added and keep their
     * positions.
     */
    public WDEvent(String EventName, String EventAction, Object... arr) {
        mEventName = EventName;
        mEventAction = EventAction;
        if (arr != null) {
            mList.addAll(Arrays.asList(arr));
        }
    }

    public WDEvent(AdapterType EventTrack, String EventAction) {
        mEventTrack = EventTrack;
        mEventAction = EventAction;
    }

    /**
     * Null arguments are dropped rather than stored, so later values shift forward. For example,
     * (track, "a", null, 5, null, 7) leaves the list as [5, 7], and getInt(0) returns 5.
     */
    public void resetData(AdapterType EventTrack, String EventAction, Object obj1, Object obj2, Object obj3, Object obj4) {
        mEventTrack = EventTrack;
        mEventAction = EventAction;

        mList.clear();
        if (obj1 != null) {
            mList.add(obj1);
        }
        if (obj2 != null) {
            mList.add(obj2);
        }
        if (obj3 != null) {
            mList.add(obj3);
        }
        if (obj4 != null) {
            mList.add(obj4);
        }
    }

    public void resetData(String event_name, String EventAction, Object obj1, Object obj2, Object obj3, Object obj4) {
        mEventName = event_name;
        mEventAction = EventAction;

        mList.clear();

        if (obj1 != null) {
            mList.add(obj1);
        }
        if (obj2 != null) {
            mList.add(obj2);
        }
        if (obj3 != null) {
            mList.add(obj3);
        }
        if (obj4 != null) {
            mList.add(obj4);
        }
    }


    /**
     * Unlike the four-object overloads, these add their values even when they are null, so the
     * list always has two entries here and one in the single-object form.
     */
    public void resetData(String EventName, String EventAction, String actionName, JSONObject data) {
        mEventName = EventName;
        mEventAction = EventAction;

        mList.clear();
        mList.add(actionName);
        mList.add(data);
    }
    public void resetData(String EventName, String EventAction, String actionName, WDBundle data) {
        mEventName = EventName;
        mEventAction = EventAction;

        mList.clear();
        mList.add(actionName);
        mList.add(data);
    }

    public void resetData(String EventName, String EventAction, Object data) {
        mEventName = EventName;
        mEventAction = EventAction;

        mList.clear();
        mList.add(data);
    }


    public int getCount() {
        return mList.size();
    }

    public int getInt() {
        return getInt(0);
    }

    /**
     * The typed getters cast without converting, so the element must have been stored as exactly
     * that boxed type. For example, an Integer read through getLong throws ClassCastException,
     * while a missing or null element returns 0 or false.
     */
    public long getLong(int index) {
        if (mList.size() > index && null != mList.get(index)) {
            return (Long) mList.get(index);
        }
        return 0;
    }

    public boolean getBool(int index) {
        if (mList.size() > index && null != mList.get(index)) {
            return (Boolean) mList.get(index);
        }
        return false;
    }

    public int getInt(int index) {
        if (mList.size() > index && null != mList.get(index)) {
            return (Integer) mList.get(index);
        }
        return 0;
    }

    public Object getObject() {
        return getObject(0);
    }

    /**
     * Returns a stored null element as null, so null can mean either a null entry or an index past
     * the end.
     */
    public Object getObject(int index) {
        if (mList.size() > index) {
            return mList.get(index);
        }
        return null;
    }

    public String getString() {
        return getString(0);
    }

    public String getString(int index) {
        if (mList.size() > index && null != mList.get(index)) {
            // Any element type is converted with toString, e.g. Integer 5 gives "5". An index past
            // the end or a null element gives "".
            return mList.get(index).toString();
        }

        return "";
    }

    public double getDouble(int index) {
        if (mList.size() > index && null != mList.get(index)) {
            return (Double) mList.get(index);
        }
        return 0;

    }

    /**
     * Backing list shared by every overload. It is final and cleared rather than replaced, so
     * resetting an event keeps the same list instance.
     */
    private final List<Object> mList = new ArrayList<>();

}
