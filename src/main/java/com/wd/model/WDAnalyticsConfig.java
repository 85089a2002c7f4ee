/*
 * Describes one analytics event rule read from JSON and turns it into event key strings.
 * GetEventKey builds and caches a name from EventName, the time window and an eCPM range, and
 * SetKeyValue derives the index and singular variants from that name. The number lists in
 * FirebaseValue and SingularValue are parsed from JSON arrays on first request and then reused.
 */
package com.wd.model;

import com.alibaba.fastjson2.JSONArray;

import app.util.StringUtil;

import java.util.List;

import com.alibaba.fastjson2.annotation.JSONField;

import constants.AdKeys;

public class WDAnalyticsConfig {
    @JSONField(name = "EventName")
    public String EventName;
    @JSONField(name = "TimeType")
    public int TimeType = 0;
    @JSONField(name = "TimeValue")
    public int TimeValue = 0;
    @JSONField(name = "ConditionType")
    public int ConditionType = 0;
    @JSONField(name = "Evaluator")
    public String Evaluator = "";
    @JSONField(name = "FirebaseValue")
    public String FirebaseValue = "";
    @JSONField(name = "SingularValue")
    public String SingularValue = "";
    @JSONField(name = "Status")
    public int Status = 1;

    /**
     * Derived names filled by SetKeyValue rather than read from the JSON fields above.
     */
    public transient String EventKey, EventKeyIdx, EventSingularKey, EventSingularKeyIdx;

    /**
     * Builds the key only while EventKey is empty, clearing the StringUtil builder before and
     * after. Example: EventName ADInterstitial, TimeType 102, TimeValue 3 and ConditionType 50401,
     * with an Evaluator that splits into two parts whose second is 1.5, yields
     * ADInterstitialNew3hEcpm1_5e; with four parts the second and fourth are joined by "to".
     */
    public String GetEventKey() {
        //例如天广告收益打点 ADInterstitialDayEcpm
        //例如最近3小时广告收益打点 ADInterstitialNew3hEcpm
        if (StringUtil.isEmpty(EventKey)) {
            StringUtil.getBuilder().setLength(0);
            StringUtil.getBuilder().append(EventName);
            if (TimeType == 101) {
                StringUtil.getBuilder().append("Day");
            } else if (TimeType == 102) {
                StringUtil.getBuilder().append("New");
                StringUtil.getBuilder().append(TimeValue);
                StringUtil.getBuilder().append("h");
            }
            if (ConditionType == 50401) {
                // The split reads the Evaluator text before the replace below rewrites it. Because
                // the key is cached, that rewrite happens only on the first build.
                String oldStr = Evaluator;
                StringUtil.getBuilder().append("Ecpm");
                String[] re = StringUtil.split(oldStr);
                if (re.length == 2) {
                    StringUtil.getBuilder().append(re[1].replace('.', '_'));
                } else if (re.length == 4) {
                    StringUtil.getBuilder().append(re[1].replace('.', '_'));
                    StringUtil.getBuilder().append("to");
                    StringUtil.getBuilder().append(re[3].replace('.', '_'));
                }
                StringUtil.getBuilder().append("e");
                Evaluator = Evaluator.replace(AdKeys.ECPM_KEY, "#{ecpm}");
            }
            EventKey = StringUtil.getBuilder().toString();
            StringUtil.getBuilder().setLength(0);
        }
        return EventKey;
    }

    private transient List<Double> mFirebaseList;
    private transient List<Double> mSingularList;

    /**
     * Returns null while FirebaseValue is blank. Otherwise it parses the text once as a JSON array
     * of numbers and keeps that list; GetSingularList works the same way on SingularValue.
     */
    public List<Double> GetFirebaseList() {
        if (mFirebaseList == null && !StringUtil.isBlank(FirebaseValue)) {
            mFirebaseList = JSONArray.parseArray(this.FirebaseValue, Double.class);
        }
        return mFirebaseList;
    }

    public List<Double> GetSingularList() {
        if (mSingularList == null && !StringUtil.isBlank(SingularValue)) {
            mSingularList = JSONArray.parseArray(this.SingularValue, Double.class);
        }
        return mSingularList;
    }

    /**
     * Example: EventKey ADInterstitialDay gives ADInterstitialDayIdx, ADInterstitialDayS and
     * ADInterstitialDaySIdx.
     */
    public void SetKeyValue() {
        EventKey = GetEventKey();
        EventKeyIdx = EventKey + "Idx";
        EventSingularKey = EventKey + "S";
        EventSingularKeyIdx = EventSingularKey + "Idx";
    }

}
