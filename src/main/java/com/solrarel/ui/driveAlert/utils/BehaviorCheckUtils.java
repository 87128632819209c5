/*
 * Validates and reconciles the drive-behavior alert lists held by the BehaviorInfoManager
 * singleton, with parallel versions of each method for speed, boundary and curfew alerts. The
 * name, recurring and time checks only read those lists and report a name clash, another active
 * recurring alert, or a time overlap. The close methods change entries in place by calling
 * setActive(false) on conflicting ones, and each close…PermanentTime method hands a non-recurring
 * alert on to the matching close…Time method for the per-day overlap pass. Every access fetches
 * the list again from the manager, so all methods work on the same shared state and one method's
 * changes are visible to the next. The last three methods turn a set-request result string into
 * success, a failure toast, or neither.
 */
package com.solrarel.ui.driveAlert.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorTimeEntity;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.utils.ToastUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks for drive behavior alert settings
 */
public class BehaviorCheckUtils {

    /**
     * Speed alert name check: true if another entry already uses the name
     */
    public static boolean checkSpeedName(String name, int position) {
        // A missing or empty list means no clash. position is the list index that is skipped, and
        // an index outside the list, such as -1, skips nothing. name must be non-null because
        // name.equals is called on it. Example: with stored names [A, B] and name B, position 1
        // gives false and position 0 gives true.
        if (BehaviorInfoManager.getInstance().getSpeedEntity() == null || BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0)
            return false;

        for (int i = 0; i < BehaviorInfoManager.getInstance().getSpeedEntity().size(); i++) {

            if (i != position && name.equals(BehaviorInfoManager.getInstance().getSpeedEntity().get(i).getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Boundary alert name check: true if another entry already uses the name
     */
    public static boolean checkBoundaryName(String name, int position) {
        // Same rule as checkSpeedName, applied to the boundary list.
        if (BehaviorInfoManager.getInstance().getBoundaryEntity() == null || BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 0)
            return false;

        for (int i = 0; i < BehaviorInfoManager.getInstance().getBoundaryEntity().size(); i++) {

            if (i != position && name.equals(BehaviorInfoManager.getInstance().getBoundaryEntity().get(i).getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Curfew alert name check: true if another entry already uses the name
     */
    public static boolean checkCurfewName(String name, int position) {
        // Same rule as checkSpeedName, applied to the curfew list.
        if (BehaviorInfoManager.getInstance().getCurfewEntity() == null || BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0)
            return false;

        for (int i = 0; i < BehaviorInfoManager.getInstance().getCurfewEntity().size(); i++) {

            if (i != position && name.equals(BehaviorInfoManager.getInstance().getCurfewEntity().get(i).getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * True if another active recurring speed alert exists
     */
    public static boolean checkSpeedPermanentTime(String name) {
        // Entries are matched by name, not by identity. Any active recurring entry whose name
        // differs from name counts, so the alert being edited is left out only while its stored
        // name still equals name. A missing or empty list gives false.
        if (BehaviorInfoManager.getInstance().getSpeedEntity() == null || BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0)
            return false;

        for (BehaviorSpeedEntity entity : BehaviorInfoManager.getInstance().getSpeedEntity()) {

            if (entity.isActive() && entity.isRecurringAlert() && !name.equals(entity.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * True if another active recurring boundary alert exists
     */
    public static boolean checkBoundaryPermanentTime(String name) {
        // Same name-based test as checkSpeedPermanentTime, on the boundary list.
        if (BehaviorInfoManager.getInstance().getBoundaryEntity() == null || BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 0)
            return false;

        for (BehaviorBoundaryEntity entity : BehaviorInfoManager.getInstance().getBoundaryEntity()) {

            if (entity.isActive() && entity.isRecurringAlert() && !name.equals(entity.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * True if another active recurring curfew alert exists
     */
    public static boolean checkCurfewPermanentTime(String name) {
        // Same name-based test as checkSpeedPermanentTime, on the curfew list.
        if (BehaviorInfoManager.getInstance().getCurfewEntity() == null || BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0)
            return false;

        for (BehaviorCurfewEntity entity : BehaviorInfoManager.getInstance().getCurfewEntity()) {

            if (entity.isActive() && entity.isRecurringAlert() && !name.equals(entity.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Deactivates speed alerts that conflict with the given one
     */
    public static void closeSpeedPermanentTime(BehaviorSpeedEntity speedEntity) {
        // A null list returns early, but an empty list just loops over nothing. speedEntity must
        // be non-null because its recurring flag picks the branch, and changes are made in place
        // on the manager's entries.
        if (BehaviorInfoManager.getInstance().getSpeedEntity() == null) return;

        // A recurring alert takes over the whole category: every active entry in the list is
        // switched off, with no name check.
        if (speedEntity.isRecurringAlert()) {

            for (BehaviorSpeedEntity entity : BehaviorInfoManager.getInstance().getSpeedEntity()) {

                if (entity.isActive()) {
                    entity.setActive(false);
                }
            }

        } else {

            // A one-off alert only switches off recurring entries in this pass. One-off entries
            // stay active unless closeSpeedTime then finds a same-day overlap.
            for (BehaviorSpeedEntity entity : BehaviorInfoManager.getInstance().getSpeedEntity()) {

                if (entity.isActive() && entity.isRecurringAlert()) {
                    entity.setActive(false);
                }
            }

            // This runs after the recurring pass, so the overlap pass only sees entries that are
            // still active.
            BehaviorCheckUtils.closeSpeedTime(speedEntity);
        }
    }

    /**
     * Deactivates boundary alerts that conflict with the given one
     */
    public static void closeBoundaryPermanentTime(BehaviorBoundaryEntity boundaryEntity) {
        // Same branches as closeSpeedPermanentTime on the boundary list, ending with
        // closeBoundaryTime for one-off alerts.
        if (BehaviorInfoManager.getInstance().getBoundaryEntity() == null) return;

        if (boundaryEntity.isRecurringAlert()) {

            for (BehaviorBoundaryEntity entity : BehaviorInfoManager.getInstance().getBoundaryEntity()) {

                if (entity.isActive()) {
                    entity.setActive(false);
                }
            }

        } else {

            for (BehaviorBoundaryEntity entity : BehaviorInfoManager.getInstance().getBoundaryEntity()) {

                if (entity.isActive() && entity.isRecurringAlert()) {
                    entity.setActive(false);
                }
            }

            BehaviorCheckUtils.closeBoundaryTime(boundaryEntity);
        }
    }

    /**
     * Deactivates curfew alerts that conflict with the given one
     */
    public static void closeCurfewPermanentTime(BehaviorCurfewEntity curfewEntity) {
        // Mirrors closeSpeedPermanentTime on the curfew list; the one-off branch ends with
        // closeCurfewTime.
        if (BehaviorInfoManager.getInstance().getCurfewEntity() == null) return;

        if (curfewEntity.isRecurringAlert()) { //Recurring alert: deactivate all others

            for (BehaviorCurfewEntity entity : BehaviorInfoManager.getInstance().getCurfewEntity()) {

                if (entity.isActive()) {
                    entity.setActive(false);
                }
            }

        } else { //Non-recurring alert: deactivate recurring and overlapping ones

            for (BehaviorCurfewEntity entity : BehaviorInfoManager.getInstance().getCurfewEntity()) {

                if (entity.isActive() && entity.isRecurringAlert()) {
                    entity.setActive(false);
                }
            }

            BehaviorCheckUtils.closeCurfewTime(curfewEntity);
        }
    }

    /**
     * True if the speed alert's time range overlaps another active speed alert
     */
    public static boolean checkSpeedTime(BehaviorSpeedEntity entity) throws ParseException {
        // Only a missing or empty list returns early. Past this point startList holds at least two
        // items: the candidate and one stored entry.
        if (BehaviorInfoManager.getInstance().getSpeedEntity() == null || BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0)
            return false;

        // Index 0 of startList and endList holds the candidate entity, and index k ≥ 1 holds
        // stored entry k-1. The two lists stay parallel, which is why j-1 maps back into the
        // manager's list below.
        List<Timestamp> startList = new ArrayList<>();
        startList.add(BehaviorTimeUtils.getStartTime(entity.getTimes()));

        List<Timestamp> endList = new ArrayList<>();
        endList.add(BehaviorTimeUtils.getEndTime(entity.getTimes()));

        for (BehaviorSpeedEntity entity1 : BehaviorInfoManager.getInstance().getSpeedEntity()) {
            startList.add(BehaviorTimeUtils.getStartTime(entity1.getTimes()));
            endList.add(BehaviorTimeUtils.getEndTime(entity1.getTimes()));
        }

        // Math.min(1, size - 1) is always 1 here because size is at least 2, so only i = 0 runs.
        // The candidate is compared with each stored entry; stored entries are never compared with
        // each other.
        for (int i = 0; i < Math.min(1, startList.size() - 1); i++) {

            Timestamp start = startList.get(i);
            Timestamp end = endList.get(i);

            for (int j = i + 1; j < startList.size(); j++) {

                // Both comparisons are strict, so ranges that only touch do not overlap. Example:
                // a candidate from 8 to 10 against an entry from 10 to 12 gives end.compareTo(10)
                // == 0, which is not > 0, so no match. An entry from 9 to 11 does match.
                if (start.compareTo(endList.get(j)) < 0 && end.compareTo(startList.get(j)) > 0) {

                    if (BehaviorInfoManager.getInstance().getSpeedEntity().size() > j - 1) {

                        if (BehaviorInfoManager.getInstance().getSpeedEntity().get(j - 1).isActive()) {

                            // Inactive entries are ignored, and so is any entry whose name equals
                            // the candidate's. An entry stored under the candidate's own name is
                            // therefore never reported as overlapping it.
                            if (!entity.getName().equals(BehaviorInfoManager.getInstance().getSpeedEntity().get(j - 1).getName())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * True if the boundary alert's time range overlaps another active boundary alert
     */
    public static boolean checkBoundaryTime(BehaviorBoundaryEntity entity) throws ParseException {
        // Same candidate-against-list overlap test as checkSpeedTime, on the boundary list.
        // ParseException is declared and passes to the caller.
        if (BehaviorInfoManager.getInstance().getBoundaryEntity() == null || BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 0)
            return false;

        List<Timestamp> startList = new ArrayList<>();
        startList.add(BehaviorTimeUtils.getStartTime(entity.getTimes()));

        List<Timestamp> endList = new ArrayList<>();
        endList.add(BehaviorTimeUtils.getEndTime(entity.getTimes()));

        for (BehaviorBoundaryEntity entity1 : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
            startList.add(BehaviorTimeUtils.getStartTime(entity1.getTimes()));
            endList.add(BehaviorTimeUtils.getEndTime(entity1.getTimes()));
        }

        for (int i = 0; i < Math.min(1, startList.size() - 1); i++) {

            Timestamp start = startList.get(i);
            Timestamp end = endList.get(i);

            for (int j = i + 1; j < startList.size(); j++) {

                if (start.compareTo(endList.get(j)) < 0 && end.compareTo(startList.get(j)) > 0) {

                    if (BehaviorInfoManager.getInstance().getBoundaryEntity().size() > j - 1) {

                        if (BehaviorInfoManager.getInstance().getBoundaryEntity().get(j - 1).isActive()) {

                            if (!entity.getName().equals(BehaviorInfoManager.getInstance().getBoundaryEntity().get(j - 1).getName())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * True if the curfew alert's time range overlaps another active curfew alert
     */
    public static boolean checkCurfewTime(BehaviorCurfewEntity entity) throws ParseException {
        // Same candidate-against-list overlap test as checkSpeedTime, on the curfew list.
        if (BehaviorInfoManager.getInstance().getCurfewEntity() == null || BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0)
            return false;

        List<Timestamp> startList = new ArrayList<>();
        startList.add(BehaviorTimeUtils.getStartTime(entity.getTimes()));

        List<Timestamp> endList = new ArrayList<>();
        endList.add(BehaviorTimeUtils.getEndTime(entity.getTimes()));

        for (BehaviorCurfewEntity entity1 : BehaviorInfoManager.getInstance().getCurfewEntity()) {
            startList.add(BehaviorTimeUtils.getStartTime(entity1.getTimes()));
            endList.add(BehaviorTimeUtils.getEndTime(entity1.getTimes()));
        }

        for (int i = 0; i < Math.min(1, startList.size() - 1); i++) {

            Timestamp start = startList.get(i);
            Timestamp end = endList.get(i);

            for (int j = i + 1; j < startList.size(); j++) {

                if (start.compareTo(endList.get(j)) < 0 && end.compareTo(startList.get(j)) > 0) {

                    if (BehaviorInfoManager.getInstance().getCurfewEntity().size() > j - 1) {

                        if (BehaviorInfoManager.getInstance().getCurfewEntity().get(j - 1).isActive()) {

                            if (!entity.getName().equals(BehaviorInfoManager.getInstance().getCurfewEntity().get(j - 1).getName())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Deactivates other speed alerts whose times overlap the given one on the same day
     */
    public static void closeSpeedTime(BehaviorSpeedEntity entity) {
        if (BehaviorInfoManager.getInstance().getSpeedEntity() == null || BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0)
            return;

        // Each other active entry has every BehaviorTimeEntity compared with every entry of the
        // candidate, pairing only those whose getDay() values are equal. The entry is switched off
        // when BehaviorCheckTimeUtils.compare returns true for any such pair.
        for (BehaviorSpeedEntity speedEntity : BehaviorInfoManager.getInstance().getSpeedEntity()) {

            // Name equality skips the candidate and any entry sharing its name. Both names must be
            // non-null, since getName() is dereferenced.
            if (!speedEntity.getName().equals(entity.getName())) {

                if (speedEntity.isActive()) {

                    for (BehaviorTimeEntity checkTime : speedEntity.getTimes()) {

                        for (BehaviorTimeEntity time : entity.getTimes()) {

                            if (checkTime.getDay().equals(time.getDay())) {

                                if (BehaviorCheckTimeUtils.compare(BehaviorCheckTimeUtils.checkList(checkTime), BehaviorCheckTimeUtils.checkList(time))) {

                                    // The loops keep running after a match; later pairs can only
                                    // set the same false value again.
                                    speedEntity.setActive(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deactivates other boundary alerts whose times overlap the given one on the same day
     */
    public static void closeBoundaryTime(BehaviorBoundaryEntity entity) {
        // Same per-day pairing as closeSpeedTime, on the boundary list.
        if (BehaviorInfoManager.getInstance().getBoundaryEntity() == null || BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 0)
            return;

        for (BehaviorBoundaryEntity boundaryEntity : BehaviorInfoManager.getInstance().getBoundaryEntity()) {

            if (!boundaryEntity.getName().equals(entity.getName())) {

                if (boundaryEntity.isActive()) {

                    for (BehaviorTimeEntity checkTime : boundaryEntity.getTimes()) {

                        for (BehaviorTimeEntity time : entity.getTimes()) {

                            if (checkTime.getDay().equals(time.getDay())) {

                                if (BehaviorCheckTimeUtils.compare(BehaviorCheckTimeUtils.checkList(checkTime), BehaviorCheckTimeUtils.checkList(time))) {

                                    boundaryEntity.setActive(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deactivates other curfew alerts whose times overlap the given one on the same day
     */
    public static void closeCurfewTime(BehaviorCurfewEntity entity) {
        // Same per-day pairing as closeSpeedTime, on the curfew list.
        if (BehaviorInfoManager.getInstance().getCurfewEntity() == null || BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0)
            return;

        for (BehaviorCurfewEntity curfewEntity : BehaviorInfoManager.getInstance().getCurfewEntity()) {

            if (!curfewEntity.getName().equals(entity.getName())) {

                if (curfewEntity.isActive()) {

                    for (BehaviorTimeEntity checkTime : curfewEntity.getTimes()) {

                        for (BehaviorTimeEntity time : entity.getTimes()) {

                            if (checkTime.getDay().equals(time.getDay())) {

                                if (BehaviorCheckTimeUtils.compare(BehaviorCheckTimeUtils.checkList(checkTime), BehaviorCheckTimeUtils.checkList(time))) {

                                    curfewEntity.setActive(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set Add Status
     */
    public static void setAddStatus(Context context, TextView mIcon, boolean isExceed) {
        Drawable drawable;

        if (isExceed) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_drive_behavior_add);

        } else {
            drawable = context.getResources().getDrawable(R.mipmap.icon_drive_behavior_add);
        }

        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken from
        // the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Places the icon on the right side of the TextView and clears the other three sides.
        mIcon.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * True if the set result is a success
     */
    public static boolean checkSetResultIsSucceed(String result) {
        // Putting the constant first makes equals return false for a null result instead of
        // throwing.
        return "SUCCESS".equals(result);
    }

    /**
     * Shows a toast and returns true for each of four known failure codes. Any other value,
     * including SUCCESS, returns false with no toast. result must not be null, because a switch on
     * a null String throws NullPointerException.
     */
    public static boolean checkSetResultIsFail(Context context, String result) {

        switch (result) {
            case "FAIL_VEHICLE_NOT_CONNECTED":

                ToastUtils.showUpdateToastNew(context, context.getResources().getString(R.string.error_hint_2), 1);
                return true;

            case "TIMEOUT":

                ToastUtils.showUpdateToastNew(context, context.getResources().getString(R.string.error_hint_1), 1);
                return true;

            case "NOT_AUTHORIZED":

                ToastUtils.showUpdateToastNew(context, context.getResources().getString(R.string.error_hint_3), 1);
                return true;

            case "ERROR":

                ToastUtils.showUpdateToastNew(context, context.getResources().getString(R.string.error_hint_4), 1);
                return true;
        }

        return false;
    }
}
