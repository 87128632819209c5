/*
 * Turns each driving-alert rule's weekly day-and-time settings into epoch-millisecond intervals on
 * the dates of the current Monday–Sunday week, then looks for overlaps with the other active rules
 * of the same kind held in BehaviorInfoManager. A rule's times go through getNewWeekSetTimeList,
 * which maps each day name to 1–7 and calls addToList. addToList splits a window that passes
 * midnight into a piece on its own date and a piece on the next date, getting dates from
 * getWeekSomeDayTime and parsing them with getTime. checkCurrentTimeIsPassBackList, or
 * checkCurrentTimeIsPass for a single hit, compares those pieces with the stored speed, boundary
 * or curfew interval list picked by type 1, 2 or 3, and handleDetailPageData shows dialogs from
 * that result before calling the listener. closeAnotherTime switches conflicting rules off in the
 * shared manager state, and its single-bean overload also rebuilds the matching stored interval
 * list.
 */
package com.solrarel.ui.driveAlert.utils;

import android.app.Activity;
import android.util.Log;

import com.solrarel.R;
import com.solrarel.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorCheckBoxBean;
import com.solrarel.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.solrarel.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorTimeEntity;
import com.solrarel.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.ui.home.base.BehaviorBaseBean;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.utils.CustomeDialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 报警时间解析的工具类
 */
public class MyTimeCommonCheckUtil {

    /**
     * 处理点击item时弹框选择
     */
    public static void handleDetailPageData(final Activity mActivity, final BehaviorBaseBean baseBean, int type, final IBehaviorSetListener listener) {
        // Holds the intervals of other active rules of this type that overlap the rule being
        // saved. It is null when the rule yields no intervals or the type's stored data is empty,
        // and an empty list when nothing overlaps; the check below treats both as no conflict.
        final List<BehaviorCommonTimeLongBean> behaviorCommonTimeLongBeanList = MyTimeCommonCheckUtil.checkCurrentTimeIsPassBackList(baseBean, type);
        if (behaviorCommonTimeLongBeanList != null && behaviorCommonTimeLongBeanList.size() > 0) {
            // Conflict path: a confirm/cancel dialog. Only the confirm button leads on to the
            // listener; cancel leaves everything unchanged.
            final GeneralHintDialog dialog = CustomeDialogUtils.showDialog(mActivity.getResources().getString(R.string.behavior_conflict_dialog_title),
                    mActivity.getResources().getString(R.string.behavior_conflict_dialog_content),
                    mActivity.getResources().getString(R.string.dialog_confirm),
                    mActivity.getResources().getString(R.string.common_cancel),
                    new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                            // Only the first day entry's first timing decides whether the window
                            // crosses midnight; the other day entries are not examined. Any null
                            // or empty link in this chain falls through to the plain callback.
                            if (!DataUtil.isEmpty(baseBean.getTimes()) && baseBean.getTimes().get(0) != null) {
                                if (!DataUtil.isEmpty(baseBean.getTimes().get(0).getTimings())) {
                                    // With fewer than seven entries in getTimes(), a second dialog
                                    // names the unselected days that the window spills into (see
                                    // getWeekNeedHint), and the callback waits for that dialog's
                                    // confirm. With seven entries the callback runs at once.
                                    if (MyTimeCommonCheckUtil.isAcrossDay(baseBean.getTimes().get(0).getTimings().get(0))) {
                                        //跨天
                                        if (baseBean.getTimes().size() < 7) {
                                            //跨天时间段 不足一周 弹窗提示哪几天收到 报警通知
                                            CustomeDialogUtils.showDialog("温馨提示", String.format("设置的时间存在跨天，您可能在%1$s收到告警通知", getWeekNeedHint(MyTimeCommonCheckUtil.createBehaviorCheckBoxBeanList(baseBean))),
                                                    mActivity.getResources().getString(R.string.dialog_confirm),
                                                    new GeneralHintDialog.OnClickRightListener() {
                                                        @Override
                                                        public void onClickRightListener() {
                                                            listener.onHaveAlertConflictHandle(behaviorCommonTimeLongBeanList);
                                                        }
                                                    }).show(mActivity.getFragmentManager(), "");
                                        } else {
                                            //跨天时间段 一周七天
                                            listener.onHaveAlertConflictHandle(behaviorCommonTimeLongBeanList);
                                        }
                                    } else {
                                        //不跨天
                                        listener.onHaveAlertConflictHandle(behaviorCommonTimeLongBeanList);
                                    }
                                } else {
                                    //不跨天
                                    listener.onHaveAlertConflictHandle(behaviorCommonTimeLongBeanList);
                                }
                            } else {
                                //不跨天
                                listener.onHaveAlertConflictHandle(behaviorCommonTimeLongBeanList);
                            }
                        }
                    },
                    new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {
                            //do nothing
                        }
                    });
            dialog.show(mActivity.getFragmentManager(), "1111");
        } else {
            // No conflict: the same midnight-crossing check as the confirm path above, ending in
            // onNoAlertConflictHandle instead. The hint dialog here uses a different
            // confirm-button string.
            if (!DataUtil.isEmpty(baseBean.getTimes()) && baseBean.getTimes().get(0) != null) {
                if (!DataUtil.isEmpty(baseBean.getTimes().get(0).getTimings())) {
                    if (MyTimeCommonCheckUtil.isAcrossDay(baseBean.getTimes().get(0).getTimings().get(0))) {
                        //跨天
                        if (baseBean.getTimes().size() < 7) {
                            //跨天时间段 不足一周 弹窗提示哪几天收到 报警通知
                            CustomeDialogUtils.showDialog("温馨提示", String.format("设置的时间存在跨天，您可能在%1$s收到告警通知", getWeekNeedHint(MyTimeCommonCheckUtil.createBehaviorCheckBoxBeanList(baseBean))),
                                    mActivity.getResources().getString(R.string.car_list_dialog_confirm),
                                    new GeneralHintDialog.OnClickRightListener() {
                                        @Override
                                        public void onClickRightListener() {
                                            listener.onNoAlertConflictHandle();
                                        }
                                    }).show(mActivity.getFragmentManager(), "");
                        } else {
                            //跨天时间段 一周七天
                            listener.onNoAlertConflictHandle();
                        }
                    } else {
                        //不跨天
                        listener.onNoAlertConflictHandle();
                    }
                } else {
                    //不跨天
                    listener.onNoAlertConflictHandle();
                }
            } else {
                //不跨天
                listener.onNoAlertConflictHandle();
            }
        }
    }

    /**
     * 获取速度已设定时间 集合
     *
     * @return
     */
    public static List<BehaviorCommonTimeLongBean> getSpeedWeekSetTimeList(List<BehaviorSpeedEntity> mList) {
        // Flattens every active speed rule into intervals through getNewWeekSetTimeList. Inactive
        // rules are skipped, and a null or empty input gives an empty list. Intervals from
        // different rules are concatenated as they are, so identical windows of two rules both
        // stay. closeAnotherTime stores the result as the speed time list.
        List<BehaviorCommonTimeLongBean> list = new ArrayList<>();

        if (!DataUtil.isEmpty(mList)) {
            for (BehaviorSpeedEntity bean : mList) {
                if (bean.isActive()) {
                    list.addAll(getNewWeekSetTimeList(bean));
                } else {
                    Log.d("TAG", "beahvior 工具类 转换数据 未激活, 不做处理 name: " + bean.getName());
                }
            }
        }
        // Debug logging only; the list is returned unchanged.
        for (BehaviorCommonTimeLongBean bean : list) {
            Log.d("TAG", "beahvior 工具类 转换数据(总的数据集合) 处理后的数据 name: " + bean.getName() + " ,startTime: " + bean.getStartTime() + " ,endTime: " + bean.getEndTime() + " ,startTimeStr: " + bean.getStartTimeStr() + " ,endTimeStr: " + bean.getEndTimeStr());
        }
        return list;
    }

    /**
     * 获取越线已设定时间 集合
     *
     * @return
     */
    public static List<BehaviorCommonTimeLongBean> getBounaryWeekSetTimeList(List<BehaviorBoundaryEntity> mList) {
        // Same flattening as getSpeedWeekSetTimeList, for boundary rules. closeAnotherTime stores
        // the result as the boundary time list.
        List<BehaviorCommonTimeLongBean> list = new ArrayList<>();

        if (!DataUtil.isEmpty(mList)) {
            for (BehaviorBoundaryEntity bean : mList) {
                if (bean.isActive()) {
                    list.addAll(getNewWeekSetTimeList(bean));
                } else {
                    Log.d("TAG", "beahvior 工具类 转换数据 未激活, 不做处理 name: " + bean.getName());
                }
            }
        }
        for (BehaviorCommonTimeLongBean bean : list) {
            Log.d("TAG", "beahvior 工具类 转换数据(总的数据集合) 处理后的数据 name: " + bean.getName() + " ,startTime: " + bean.getStartTime() + " ,endTime: " + bean.getEndTime() + " ,startTimeStr: " + bean.getStartTimeStr() + " ,endTimeStr: " + bean.getEndTimeStr());
        }
        return list;
    }

    /**
     * 获取宵禁已设定时间 集合
     *
     * @return
     */
    public static List<BehaviorCommonTimeLongBean> getCurfewWeekSetTimeList(List<BehaviorCurfewEntity> mList) {
        // Same flattening for curfew rules. closeAnotherTime stores the result as the curfew time
        // list.
        List<BehaviorCommonTimeLongBean> list = new ArrayList<>();
        if (!DataUtil.isEmpty(mList)) {
            for (BehaviorCurfewEntity bean : mList) {
                if (bean.isActive()) {
                    list.addAll(getNewWeekSetTimeList(bean));
                } else {
                    Log.d("TAG", "beahvior 工具类 转换数据 未激活, 不做处理 name: " + bean.getName());
                }
            }
        }
        for (BehaviorCommonTimeLongBean bean : list) {
            Log.d("TAG", "beahvior 工具类 转换数据(总的数据集合) 处理后的数据 name: " + bean.getName() + " ,startTime: " + bean.getStartTime() + " ,endTime: " + bean.getEndTime() + " ,startTimeStr: " + bean.getStartTimeStr() + " ,endTimeStr: " + bean.getEndTimeStr());
        }
        return list;
    }

    /**
     * 检测时间是否是跨天
     *
     * @param mBean
     * @return
     */
    public static boolean isAcrossDay(BehaviorTimeEntity.TimingsBean mBean) {
        boolean isAcross = false;
        // Expects "HH:mm". A window crosses midnight when its end is earlier than its start.
        // "22:00"–"06:00" compares 22 > 6 and is true. "08:30"–"08:10" has equal hours and 30 >
        // 10, so it is true. Equal start and end is false. Minutes are read only when the hours
        // match, so a missing minute part throws ArrayIndexOutOfBoundsException only then.
        String temps1[] = mBean.getStartTime().split(":");
        String temps2[] = mBean.getEndTime().split(":");

        if (getIntValue(temps1[0]) != getIntValue(temps2[0])) {
            if (getIntValue(temps1[0]) > getIntValue(temps2[0])) {
                isAcross = true;
            }
        } else {
            if (getIntValue(temps1[1]) > getIntValue(temps2[1])) {
                isAcross = true;
            }
        }
        return isAcross;
    }

    /**
     * An empty part counts as 0. Any other non-numeric text throws NumberFormatException from
     * Integer.parseInt, and isAcrossDay does not catch it.
     */
    private static int getIntValue(String str) {
        if (DataUtil.isEmpty(str)) {
            return 0;
        } else {
            return Integer.parseInt(str);
        }
    }

    /**
     * 处理时间跨天的情况 beahvior
     *
     * @return
     */
    public static List<BehaviorCommonTimeLongBean> getNewWeekSetTimeList(BehaviorBaseBean baseBean) {
        // Builds the intervals of one rule. Each day entry contributes only its first timing, and
        // a day name other than the seven upper-case names adds nothing. Days become 1 (Monday) to
        // 7 (Sunday), the same numbering getWeekSomeDayTime uses. Pieces from different days are
        // not de-duplicated here.
        List<BehaviorCommonTimeLongBean> list = new ArrayList<>();

        List<BehaviorTimeEntity> times = baseBean.getTimes();
        if (!DataUtil.isEmpty(times)) {
            for (BehaviorTimeEntity bean : times) {
                // A day entry with no timings adds no interval, although getWeekDayBoolean still
                // marks that day as set.
                if (DataUtil.isEmpty(bean.getTimings())) {
                    continue;
                }
                BehaviorTimeEntity.TimingsBean mTimingsBean = bean.getTimings().get(0);
                if (bean.getDay().equals("MONDAY")) {
                    //星期一
                    list.addAll(addToList(baseBean.getName(), baseBean.isActive(), 1, mTimingsBean));
                } else if (bean.getDay().equals("TUESDAY")) {
                    //星期二
                    list.addAll(addToList(baseBean.getName(), baseBean.isActive(), 2, mTimingsBean));
                } else if (bean.getDay().equals("WEDNESDAY")) {
                    //星期三
                    list.addAll(addToList(baseBean.getName(), baseBean.isActive(), 3, mTimingsBean));
                } else if (bean.getDay().equals("THURSDAY")) {
                    //星期四
                    list.addAll(addToList(baseBean.getName(), baseBean.isActive(), 4, mTimingsBean));
                } else if (bean.getDay().equals("FRIDAY")) {
                    //星期五
                    list.addAll(addToList(baseBean.getName(), baseBean.isActive(), 5, mTimingsBean));
                } else if (bean.getDay().equals("SATURDAY")) {
                    //星期六
                    list.addAll(addToList(baseBean.getName(), baseBean.isActive(), 6, mTimingsBean));
                } else if (bean.getDay().equals("SUNDAY")) {
                    //星期日
                    list.addAll(addToList(baseBean.getName(), baseBean.isActive(), 7, mTimingsBean));
                }
            }
        }

        for (BehaviorCommonTimeLongBean bean : list) {
            Log.d("TAG", "beahvior 工具类 转换数据(单独处理) 处理后的数据 name: " + bean.getName() + " ,startTime: " + bean.getStartTime() + " ,endTime: " + bean.getEndTime() + " ,startTimeStr: " + bean.getStartTimeStr() + " ,endTimeStr: " + bean.getEndTimeStr());
        }
        return list;
    }

    /**
     * Converts one day's "HH:mm" window into one or two intervals on this week's dates. Each
     * interval carries epoch millis from getTime and the "yyyy-MM-dd HH:mm" strings they came
     * from. Example, week 3 with 22:00–06:00: the first piece runs Wednesday 22:00 to Wednesday
     * 23:59, and the second runs Thursday 00:00 to 06:00. The first piece ends at 23:59, so one
     * minute lies between the two pieces.
     */
    public static List<BehaviorCommonTimeLongBean> addToList(String name, boolean isActive, int week, BehaviorTimeEntity.TimingsBean mTimesBean) {
        List<BehaviorCommonTimeLongBean> list = new ArrayList<>();
        if (isAcrossDay(mTimesBean)) {
            String day = getWeekSomeDayTime(week);

            //开始时间
            String startDay = day + " " + mTimesBean.getStartTime();
            long timeStartLong = getTime(startDay);
            Log.d("TAG", "beahvior 工具类 转换数据 day 跨天" + week + " startDay: " + startDay + " ,timeStartLong: " + timeStartLong);

            //结束时间
            String temp_end1 = day + " 23:59";
            long end1Long = getTime(temp_end1);
            Log.d("TAG", "beahvior 工具类 转换数据 day 跨天" + week + " end1: " + temp_end1 + " ,end1Long: " + end1Long);
            if (isCanAddToList(list, timeStartLong, end1Long)) {
                list.add(new BehaviorCommonTimeLongBean(name, isActive, timeStartLong, end1Long, startDay, temp_end1));
            }

            String end2Day;
            // Week 7 (Sunday) wraps to Monday of the same week through getWeekSomeDayTime(1). The
            // morning piece of a Sunday-night window therefore lands on this week's Monday date,
            // six days before the evening piece.
            if (week != 7) {
                end2Day = getWeekSomeDayTime(week + 1);
            } else {
                end2Day = getWeekSomeDayTime(1);
            }

            //开始时间
            String temp_start2 = end2Day + " 00:00";
            long start2Long = getTime(temp_start2);
            Log.d("TAG", "beahvior 工具类 转换数据 day 跨天" + week + " start2: " + temp_start2 + " ,start2Long: " + start2Long);

            //结束时间
            String endDay = end2Day + " " + mTimesBean.getEndTime();
            long timeEndLong = getTime(endDay);
            Log.d("TAG", "beahvior 工具类 转换数据 day 跨天" + week + " end2: " + endDay + " ,end2Long: " + timeEndLong);
            // list is local to this call, so this only keeps the second piece from repeating the
            // first; other days and rules are never consulted.
            if (isCanAddToList(list, start2Long, timeEndLong)) {
                list.add(new BehaviorCommonTimeLongBean(name, isActive, start2Long, timeEndLong, temp_start2, endDay));
            }
        } else {
            // Reached when the end is not earlier than the start, including equal start and end,
            // which gives a zero-length interval.
            String day = getWeekSomeDayTime(week);
            //开始时间
            String startDay = day + " " + mTimesBean.getStartTime();
            long timeStartLong = getTime(startDay);
            Log.d("TAG", "beahvior 工具类 转换数据 day 不跨天" + week + " startDay: " + startDay + " ,timeStartLong: " + timeStartLong);

            //结束时间
            String temp_end;
            // An end of "00:00" reaches here only with a start of "00:00", because any later start
            // is classed as crossing midnight. That whole-day window runs from this day's 00:00 to
            // the next day's 00:00. For week 7, week + 1 = 8 resolves to next week's Monday,
            // unlike the wrap at the crossing branch.
            if (mTimesBean.getEndTime().equals("00:00")) {
                temp_end = getWeekSomeDayTime(week + 1) + " " + mTimesBean.getEndTime();
            } else {
                temp_end = day + " " + mTimesBean.getEndTime();
            }
            long timeEndLong = getTime(temp_end);
            Log.d("TAG", "beahvior 工具类 转换数据 day 不跨天" + week + " endDay: " + temp_end + " ,timeEndLong: " + timeEndLong);
            if (isCanAddToList(list, timeStartLong, timeEndLong)) {
                list.add(new BehaviorCommonTimeLongBean(name, isActive, timeStartLong, timeEndLong, startDay, temp_end));
            }

        }
        return list;
    }

    private static List<BehaviorCommonTimeLongBean> addAllToList(List<BehaviorCommonTimeLongBean> mList, List<BehaviorCommonTimeLongBean> list) {
        if (DataUtil.isEmpty(mList) && DataUtil.isEmpty(list)) {
            return mList;
        } else if (DataUtil.isEmpty(mList) && !DataUtil.isEmpty(list)) {
            return list;
        } else if (!DataUtil.isEmpty(mList) && DataUtil.isEmpty(list)) {
            return mList;
        } else {
            for (BehaviorCommonTimeLongBean bean : mList) {
                for (BehaviorCommonTimeLongBean temp : list) {
                    if (bean.getStartTime() == temp.getStartTime()
                            && bean.getEndTime() == temp.getEndTime()
                            && bean.getName().equals(temp.getName())) {
                        //时间相同, 且名称相同, 跳过
                    } else {
                        mList.add(temp);
                    }
                }
            }
            return mList;
        }
    }

    /**
     * 检测当前时间是否通过
     *
     * @param mBehaviorBaseBean
     * @param type
     * @return
     */
    public static BehaviorCommonTimeLongBean checkCurrentTimeIsPass(BehaviorBaseBean mBehaviorBaseBean, int type) {

        // Intervals of the rule being edited, dated from the clock at this call.
        List<BehaviorCommonTimeLongBean> mList_current = getNewWeekSetTimeList(mBehaviorBaseBean);
        if (DataUtil.isEmpty(mList_current)) {
            return null;
        }
        List<BehaviorCommonTimeLongBean> mList = new ArrayList<>();
        // type picks the stored list: 1 speed, 2 boundary, 3 curfew. Both the manager's rule list
        // and its stored interval list must be non-empty, or null is returned. Any other type
        // leaves mList empty, so the loop finds nothing and null is returned.
        switch (type) {
            case 1:
                //超速
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getSpeedEntity()) || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getSpeedTimeList())) {
                    return null;
                }
                mList = BehaviorInfoManager.getInstance().getBehaviorConfig().getSpeedTimeList();
                break;
            case 2:
                //越线
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBoundaryEntity()) || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getBoundaryTimeList())) {
                    return null;
                }
                mList = BehaviorInfoManager.getInstance().getBehaviorConfig().getBoundaryTimeList();
                break;
            case 3:
                //宵禁
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getCurfewEntity()) || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getCurfewTimeList())) {
                    return null;
                }
                mList = BehaviorInfoManager.getInstance().getBehaviorConfig().getCurfewTimeList();
                break;
            default:
                break;
        }
        // Returns the first stored interval, in stored-list order, that overlaps any interval of
        // the edited rule. Stored entries with the edited rule's name are skipped, so a rule never
        // conflicts with its own saved copy, and inactive stored entries are skipped too. Unlike
        // isTimeConflict, there is no same-date test.
        for (BehaviorCommonTimeLongBean temp : mList) {
            for (BehaviorCommonTimeLongBean tempCurrent : mList_current) {
                Log.d("TAG", "beahvior 工具类 时间检测冲突 对比报警名称temp: " + temp.getName() + " ,tempCurrent: " + tempCurrent.getName() + " ,temp 是否已激活: " + temp.isActive());
                //不同的项 才做对比
                if (!temp.getName().equals(tempCurrent.getName()) && temp.isActive()) {
                    Log.d("TAG", "beahvior 工具类 时间检测冲突 已有数据的startTime: " + temp.getStartTime() + " ,已有数据的endTime: " + temp.getEndTime() + " ,当前设置数据的startTime: " + tempCurrent.getStartTime() + " ,当前设置数据的endTime: " + tempCurrent.getEndTime());
                    // Half-open overlap test. Stored 08:00–10:00 against current 09:00–11:00 gives
                    // 8 < 11 and 10 > 9, which is a conflict. Against 10:00–11:00 it gives 10 >
                    // 10, which is false, so windows that only touch are allowed.
                    if (Long.valueOf(temp.getStartTime()) < Long.valueOf(tempCurrent.getEndTime())
                            && Long.valueOf(temp.getEndTime()) > Long.valueOf(tempCurrent.getStartTime())) {
                        Log.d("TAG", "beahvior 工具类 时间检测冲突1 已有数据的startTime: " + temp.getStartTime() + " ,已有数据的endTime: " + temp.getEndTime() + " ,当前设置数据的startTime: " + tempCurrent.getStartTime());
                        return temp;
                    }
                    // Differs from the first test only when the current interval has zero length
                    // (start equal to end). It then also returns a stored interval that ends
                    // exactly at that instant.
                    if (Long.valueOf(temp.getStartTime()) < Long.valueOf(tempCurrent.getEndTime())
                            && Long.valueOf(temp.getEndTime()) >= Long.valueOf(tempCurrent.getEndTime())) {
                        Log.d("TAG", "beahvior 工具类 时间检测冲突2 已有数据的startTime: " + temp.getStartTime() + " ,已有数据的endTime: " + temp.getEndTime() + " ,当前设置数据的endTime: " + tempCurrent.getEndTime());
                        return temp;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 检测当前时间是否通过
     *
     * @param mBehaviorBaseBean
     * @param type
     * @return
     */
    public static List<BehaviorCommonTimeLongBean> checkCurrentTimeIsPassBackList(BehaviorBaseBean mBehaviorBaseBean, int type) {

        // Same inputs and null returns as checkCurrentTimeIsPass, but collects every conflicting
        // stored interval instead of stopping at the first. When nothing overlaps it returns an
        // empty list, not null.
        List<BehaviorCommonTimeLongBean> mList_current = getNewWeekSetTimeList(mBehaviorBaseBean);
        if (DataUtil.isEmpty(mList_current)) {
            return null;
        }
        List<BehaviorCommonTimeLongBean> mList = new ArrayList<>();
        switch (type) {
            case 1:
                //超速
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getSpeedEntity()) || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getSpeedTimeList())) {
                    return null;
                }
                mList = BehaviorInfoManager.getInstance().getBehaviorConfig().getSpeedTimeList();
                break;
            case 2:
                //越线
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBoundaryEntity()) || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getBoundaryTimeList())) {
                    return null;
                }
                mList = BehaviorInfoManager.getInstance().getBehaviorConfig().getBoundaryTimeList();
                break;
            case 3:
                //宵禁
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getCurfewEntity()) || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getCurfewTimeList())) {
                    return null;
                }
                mList = BehaviorInfoManager.getInstance().getBehaviorConfig().getCurfewTimeList();
                break;
            default:
                break;
        }

        // Gathers conflicting stored intervals, each start/end pair at most once.
        List<BehaviorCommonTimeLongBean> mList_6 = new ArrayList<>();
        for (BehaviorCommonTimeLongBean temp : mList) {
            for (BehaviorCommonTimeLongBean tempCurrent : mList_current) {
                // Same skip rule as checkCurrentTimeIsPass: stored entries with the edited rule's
                // name, and inactive stored entries, are never compared.
                if (!temp.getName().equals(tempCurrent.getName()) && temp.isActive()) {
                    //判断是否冲突, 冲突-则添加数据, 不冲突-则不添加;
                    if (isTimeConflict(temp, tempCurrent)) {
                        // De-duplication uses start and end only. If two stored rules share
                        // exactly the same window, only the first one met is kept, and the second
                        // name never reaches closeAnotherTime through this list.
                        if (isCanAddToList(mList_6, temp.getStartTime(), temp.getEndTime())) {
                            mList_6.add(temp);
                        }
                    }
                } else {
                    Log.d("TAG", "beahvior 工具类 时间检测冲突 不做处理 报警名称temp: " + temp.getName() + " ,tempCurrent: " + tempCurrent.getName() + " ,temp 是否已激活: " + temp.isActive());
                }
            }
        }
        for (BehaviorCommonTimeLongBean bean : mList_6) {
            Log.d("TAG", "beahvior 工具类 checkCurrentTimeIsPassBackList name: " + bean.getName() + " ,startTime: " + bean.getStartTime() + " ,endTime: " + bean.getEndTime() + " ,startTimeStr: " + bean.getStartTimeStr() + " ,endTimeStr: " + bean.getEndTimeStr());
        }
        return mList_6;
    }

    /**
     * 判断是否冲突, 冲突-则添加数据, 不冲突-则不添加;
     * 如:  有周四全天的报警了, 这时候想设置周四  00:00-14:00 的报警规则, 肯定是冲突的, 但是如果设置 周五 的时间段就不冲突了, 都是周四, 但是有日期不同;
     *
     * @param savedLongBean   已有的数据集合
     * @param currentLongBean 检测是否有冲突的数据
     * @return
     */
    public static boolean isTimeConflict(BehaviorCommonTimeLongBean savedLongBean, BehaviorCommonTimeLongBean currentLongBean) {
        // The date part of each start string decides whether the two intervals are compared at
        // all. A cross-midnight piece that starts after midnight has the next date. So a stored
        // Wednesday 22:00–23:59 piece and a current Thursday 00:00–06:00 piece are never compared
        // with each other. The strings come from addToList and always contain the space.
        String dateSaved = savedLongBean.getStartTimeStr().split(" ")[0];
        String dateCurrent = currentLongBean.getStartTimeStr().split(" ")[0];

        Log.d("TAG", "beahvior 工具类 dateSaved: " + dateSaved + " ,dateCurrent: " + dateCurrent);
        // Same half-open test as checkCurrentTimeIsPass, so touching windows do not conflict.
        // Example from the Javadoc: a stored Thursday whole-day interval, Thursday 00:00 to Friday
        // 00:00, and a current Thursday 00:00–14:00 share the date and overlap. A Friday window
        // starts on another date and is skipped.
        if (dateSaved.equals(dateCurrent)) {
            Log.d("TAG", "beahvior 工具类 执行判断冲突的日期 dateSaved: " + dateSaved + " ,dateCurrent: " + dateCurrent + "\n" +
                    "已有数据名称: " + savedLongBean.getName() + " ,已有数据的startTime: " + savedLongBean.getStartTimeStr() + " ,已有数据的endTime: " + savedLongBean.getEndTimeStr() + " ,当前数据名称: " + currentLongBean.getName() + " ,当前设置数据的startTime: " + currentLongBean.getStartTimeStr() + " ,当前设置数据的endTime: " + currentLongBean.getEndTimeStr());

            //日期相同 再判定时间段是否重叠
            if (savedLongBean.getStartTime() < currentLongBean.getEndTime()
                    && savedLongBean.getEndTime() > currentLongBean.getStartTime()) {
                //时间冲突了
                Log.d("TAG", "beahvior 工具类 ===时间冲突了=== \n" +
                        "已有数据名称: " + savedLongBean.getName() + " ,已有数据的startTime: " + savedLongBean.getStartTimeStr() + " ,已有数据的endTime: " + savedLongBean.getEndTimeStr() + " ,当前数据名称: " + currentLongBean.getName() + " ,当前设置数据的startTime: " + currentLongBean.getStartTimeStr() + " ,当前设置数据的endTime: " + currentLongBean.getEndTimeStr());

                return true;
            }
        }
        return false;
    }

    /**
     * 关闭要设定的时间段 (已激活变为未激活)
     *
     * @param bean
     * @param type
     */
    public static void closeAnotherTime(BehaviorCommonTimeLongBean bean, int type) {
        // A null bean does nothing.
        if (bean == null) {
            return;
        }
        //找到那一段已设定的时间的 bean
        switch (type) {
            case 1:
                //超速
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getSpeedEntity())) {
                    return;
                }
                // Every rule of this type whose name equals the interval's name is switched off in
                // the manager's entity list. The name is the only link from an interval back to
                // its rule.
                for (BehaviorSpeedEntity temp : BehaviorInfoManager.getInstance().getSpeedEntity()) {
                    if (temp.getName().equals(bean.getName())) {
                        temp.setActive(false);
                    }
                }
                // Rebuilds the stored interval list from the rules that are still active, which
                // drops the switched-off rule's intervals from later conflict checks.
                BehaviorInfoManager.getInstance().getBehaviorConfig().setSpeedTimeList(getSpeedWeekSetTimeList(BehaviorInfoManager.getInstance().getSpeedEntity()));
                break;
            case 2:
                //越线
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBoundaryEntity())) {
                    return;
                }
                for (BehaviorBoundaryEntity temp : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
                    if (temp.getName().equals(bean.getName())) {
                        temp.setActive(false);
                    }
                }
                BehaviorInfoManager.getInstance().getBehaviorConfig().setBoundaryTimeList(getBounaryWeekSetTimeList(BehaviorInfoManager.getInstance().getBoundaryEntity()));
                break;
            case 3:
                //宵禁
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getCurfewEntity())) {
                    return;
                }
                for (BehaviorCurfewEntity temp : BehaviorInfoManager.getInstance().getCurfewEntity()) {
                    if (temp.getName().equals(bean.getName())) {
                        temp.setActive(false);
                    }
                }
                BehaviorInfoManager.getInstance().getBehaviorConfig().setCurfewTimeList(getCurfewWeekSetTimeList(BehaviorInfoManager.getInstance().getCurfewEntity()));
                break;
            default:
                break;
        }
    }

    /**
     * 关闭要设定的时间段 (已激活变为未激活)
     *
     * @param mList
     * @param type
     */
    public static void closeAnotherTime(List<BehaviorCommonTimeLongBean> mList, int type) {
        // List overload, fitting the result of checkCurrentTimeIsPassBackList. Every rule of this
        // type whose name appears in mList is switched off. Unlike the single-bean overload, the
        // stored speed, boundary or curfew time list is not rebuilt here, so it keeps those rules'
        // intervals until a get*WeekSetTimeList result is stored again.
        if (DataUtil.isEmpty(mList)) {
            return;
        }
        //找到那一段已设定的时间的 bean
        switch (type) {
            case 1:
                //超速
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getSpeedEntity())) {
                    return;
                }
                for (BehaviorSpeedEntity temp : BehaviorInfoManager.getInstance().getSpeedEntity()) {
                    for (BehaviorCommonTimeLongBean mBean : mList) {
                        if (temp.getName().equals(mBean.getName())) {
                            temp.setActive(false);
                        }
                    }
                }
                break;
            case 2:
                //越线
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBoundaryEntity())) {
                    return;
                }
                for (BehaviorBoundaryEntity temp : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
                    for (BehaviorCommonTimeLongBean mBean : mList) {
                        if (temp.getName().equals(mBean.getName())) {
                            temp.setActive(false);
                        }
                    }
                }
                break;
            case 3:
                //宵禁
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getCurfewEntity())) {
                    return;
                }
                for (BehaviorCurfewEntity temp : BehaviorInfoManager.getInstance().getCurfewEntity()) {
                    for (BehaviorCommonTimeLongBean mBean : mList) {
                        if (temp.getName().equals(mBean.getName())) {
                            temp.setActive(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * @return long 返回时间戳类型
     */
    public static long getTime(String time) {
        // Parses "yyyy-MM-dd HH:mm" in the device's default time zone into epoch milliseconds. An
        // empty string, or text that does not parse, returns 0, so an interval built from it
        // starts or ends at the epoch instead of failing.
        if (DataUtil.isEmpty(time)) {
            return 0;
        }

        // A new formatter is made on each call, since SimpleDateFormat keeps parsing state and is
        // not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 注意格式需要与上面一致，不然会出现异常
        Date date;
        try {
            date = sdf.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 获取本周的开始时间
     * @return
     */
    public static String getWeekStartTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        // Calendar's DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 1 and turning
        // Sunday's 0 into 7 gives Monday = 1 to Sunday = 7, so weeks run Monday to Sunday. On a
        // Sunday wek is 7, and the date moves back 6 days to Monday.
        int wek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (wek == 0) {
            wek = 7;
        }
        cal.add(Calendar.DATE, -wek + 1);
        return dateFormat.format(cal.getTime());
    }

    /**
     * 获取本周的结束时间
     * @return
     */
    public static String getWeekEndTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        int wek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (wek == 0) {
            wek = 7;
        }
        // Moves forward 7 - wek days to Sunday; on a Sunday the move is 0, so today's date is
        // returned.
        cal.add(Calendar.DATE, -wek + 7);
        return dateFormat.format(cal.getTime());
    }

    /**
     * 获取本周的某一天时间
     * @return
     */
    public static String getWeekSomeDayTime(int day) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        // day 1 to 7 gives Monday to Sunday of the current week, 8 gives next week's Monday, and 0
        // gives the previous Sunday. Example: on a Wednesday wek is 3, so day 5 moves 2 days ahead
        // to Friday. The date is read from the clock on each call.
        int wek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (wek == 0) {
            wek = 7;
        }
        cal.add(Calendar.DATE, -wek + day);
        return dateFormat.format(cal.getTime());
    }

    /**
     * 获取紧跟在选中日之后的未选中的星期
     * @return
     */
    public static String getWeekNeedHint(List<BehaviorCheckBoxBean> mList) {
        // Walks the days in list order, treating the last day as followed by the first. It names
        // every unchecked day that directly follows a checked one, which is the day a
        // cross-midnight window spills into. Example: with Monday and Wednesday checked, Tuesday
        // and Thursday are appended, giving "星期二、星期四". With Sunday checked and Monday unchecked,
        // the wrap-around step adds Monday.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < mList.size(); i++) {
            if (i != mList.size() - 1) {
                BehaviorCheckBoxBean temp0 = mList.get(i);
                BehaviorCheckBoxBean temp1 = mList.get(i + 1);
                if (temp0.isChecked() && !temp1.isChecked()) {
                    sb.append(temp1.getChName()).append("、");
                }
            } else {
                BehaviorCheckBoxBean temp0 = mList.get(i);
                BehaviorCheckBoxBean temp1 = mList.get(0);
                if (temp0.isChecked() && !temp1.isChecked()) {
                    sb.append(temp1.getChName()).append("、");
                }
            }
        }

        // Drops the final "、" separator. With no match the buffer is empty, and substring(0, -1)
        // throws StringIndexOutOfBoundsException.
        String temp = sb.toString().substring(0, sb.toString().length() - 1);
        Log.d("TAG", "beahvior 工具类 跨天时间解析后的日期是: " + temp);
        return temp;
    }

    /**
     * 创建 一个星期的 checkBox List
     * @return
     */
    public static List<BehaviorCheckBoxBean> createBehaviorCheckBoxBeanList(boolean isMConChecked, boolean isTuConChecked, boolean isWeConChecked, boolean isThConChecked, boolean isFConChecked, boolean isStConChecked, boolean isSuConChecked) {
        // The Monday-to-Sunday order matters: getWeekNeedHint treats neighbouring entries as
        // consecutive days.
        List<BehaviorCheckBoxBean> mList = new ArrayList<>();
        mList.add(new BehaviorCheckBoxBean("星期一", "Mon", isMConChecked));
        mList.add(new BehaviorCheckBoxBean("星期二", "Tue", isTuConChecked));
        mList.add(new BehaviorCheckBoxBean("星期三", "Wed", isWeConChecked));
        mList.add(new BehaviorCheckBoxBean("星期四", "Thur", isThConChecked));
        mList.add(new BehaviorCheckBoxBean("星期五", "Fri", isFConChecked));
        mList.add(new BehaviorCheckBoxBean("星期六", "Sat", isStConChecked));
        mList.add(new BehaviorCheckBoxBean("星期日", "Sun", isSuConChecked));
        return mList;
    }

    /**
     * 创建 一个星期的 checkBox List
     * @param baseBean 传 null 时全部为未选中
     * @return
     */
    public static List<BehaviorCheckBoxBean> createBehaviorCheckBoxBeanList(BehaviorBaseBean baseBean) {
        // Builds the same Monday-to-Sunday list, with each day checked when baseBean has a day
        // entry for it. A null bean or empty times leaves all seven unchecked.
        List<BehaviorCheckBoxBean> mList = new ArrayList<>();
        Boolean[] booleanArray = getWeekDayBoolean(baseBean);
        mList.add(new BehaviorCheckBoxBean("星期一", "Mon", booleanArray[0]));
        mList.add(new BehaviorCheckBoxBean("星期二", "Tue", booleanArray[1]));
        mList.add(new BehaviorCheckBoxBean("星期三", "Wed", booleanArray[2]));
        mList.add(new BehaviorCheckBoxBean("星期四", "Thur", booleanArray[3]));
        mList.add(new BehaviorCheckBoxBean("星期五", "Fri", booleanArray[4]));
        mList.add(new BehaviorCheckBoxBean("星期六", "Sat", booleanArray[5]));
        mList.add(new BehaviorCheckBoxBean("星期日", "Sun", booleanArray[6]));
        return mList;
    }

    /**
     * 获取一周中每天是否已设置时间
     * @param baseBean 传 null 时返回长度为7的全false的数组
     * @return
     */
    public static Boolean[] getWeekDayBoolean(BehaviorBaseBean baseBean) {
        Boolean[] mBooleans;
        // Indexes 0 to 6 are Monday to Sunday. A day is true when any entry names it, whether or
        // not that entry has timings.
        if (baseBean == null || DataUtil.isEmpty(baseBean.getTimes())) {
            mBooleans = new Boolean[]{false, false, false, false, false, false, false};
            return mBooleans;
        } else {
            List<BehaviorTimeEntity> timeEntityList = baseBean.getTimes();

            List<Boolean> mList = new ArrayList<>();
            boolean isMon = isExistSomeDay(timeEntityList, 1);
            mList.add(isMon);
            boolean isTue = isExistSomeDay(timeEntityList, 2);
            mList.add(isTue);
            boolean isWed = isExistSomeDay(timeEntityList, 3);
            mList.add(isWed);
            boolean isThur = isExistSomeDay(timeEntityList, 4);
            mList.add(isThur);
            boolean isFri = isExistSomeDay(timeEntityList, 5);
            mList.add(isFri);
            boolean isSat = isExistSomeDay(timeEntityList, 6);
            mList.add(isSat);
            boolean isSun = isExistSomeDay(timeEntityList, 7);
            mList.add(isSun);

            mBooleans = mList.toArray(new Boolean[mList.size()]);
        }
        return mBooleans;
    }

    /**
     * 判断是否存在已某一天
     * @param timeEntityList
     * @param day
     * @return
     */
    private static boolean isExistSomeDay(List<BehaviorTimeEntity> timeEntityList, int day) {
        // Maps 1 to 7 to the upper-case day names that getNewWeekSetTimeList also matches.
        String temp = "";
        switch (day) {
            case 1:
                temp = "MONDAY";
                break;
            case 2:
                temp = "TUESDAY";
                break;
            case 3:
                temp = "WEDNESDAY";
                break;
            case 4:
                temp = "THURSDAY";
                break;
            case 5:
                temp = "FRIDAY";
                break;
            case 6:
                temp = "SATURDAY";
                break;
            case 7:
                temp = "SUNDAY";
                break;
            default:
                break;
        }
        boolean isExist = false;
        // Scans the whole list without stopping early; several entries for the same day still give
        // true.
        for (BehaviorTimeEntity entity : timeEntityList) {
            if (entity.getDay().equals(temp)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * 判断集合是否能添加数据, 如果已有相同起止时间的数据则不能添加
     *
     * @param mList     数据集合
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return
     */
    public static boolean isCanAddToList(List<BehaviorCommonTimeLongBean> mList, Long startTime, Long endTime) {

        // Matches on start and end millis only. The name and active flag are ignored, so two rules
        // with an identical window count as the same entry.
        for (BehaviorCommonTimeLongBean temp : mList) {
            if (temp.getStartTime() == startTime
                    && temp.getEndTime() == endTime) {
                return false;
            }
        }

        return true;
    }
}
