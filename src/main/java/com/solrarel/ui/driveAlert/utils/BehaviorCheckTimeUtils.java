/*
 * Decides whether a candidate speed, boundary or curfew rule clashes in time with another rule
 * already held by BehaviorInfoManager. Each check walks the stored list of its kind, skips entries
 * with the candidate's name and inactive ones, and compares only time entries that fall on the
 * same day. For each such pair, checkList turns the first timing into a list of minute numbers and
 * compare reports whether the two lists overlap beyond a shared end point. The first clash returns
 * true at once; otherwise the result is false.
 */
package com.solrarel.ui.driveAlert.utils;

import com.solrarel.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorTimeEntity;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;

import java.util.ArrayList;

public class BehaviorCheckTimeUtils {

    /**
     * Returns true if any active stored speed rule with another name has a same-day timing that
     * overlaps the candidate's; a null or empty stored list gives false.
     */
    public static boolean checkSpeedTime(BehaviorSpeedEntity behaviorSpeedEntity) {
        boolean isSave = false; //true代表时间段重叠
        if (BehaviorInfoManager.getInstance().getSpeedEntity() == null ||
                BehaviorInfoManager.getInstance().getSpeedEntity().size() == 0 ) {
            return isSave;
        }
        for (BehaviorSpeedEntity  entity : BehaviorInfoManager.getInstance().getSpeedEntity()) {
            // A stored entry with the candidate's name is never compared, so a rule is not checked
            // against its own stored copy.
            if (entity.getName().equals(behaviorSpeedEntity.getName())) {
                continue;
            }
            if (!entity.isActive()) {
                continue;
            }
            for (BehaviorTimeEntity testEntity : entity.getTimes()) {
                for (BehaviorTimeEntity newEntity : behaviorSpeedEntity.getTimes()) {
                    // Days are matched by equals, so minutes a wrapped timing runs past midnight
                    // are still compared only with entries carrying the same day value.
                    if (testEntity.getDay().equals(newEntity.getDay())) {
                        isSave = BehaviorCheckTimeUtils.compare(checkList(testEntity),
                                checkList(newEntity));
                        // The inner loops stop at the first overlap found; pairs after it are not
                        // examined.
                        if (isSave ) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Same walk as checkSpeedTime, over the stored boundary rules.
     */
    public static boolean checkBoundaryTime(BehaviorBoundaryEntity behaviorBoundaryEntity) {
        boolean isSave = false; //true代表时间段重叠
        if (BehaviorInfoManager.getInstance().getBoundaryEntity() == null ||
                BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 0 ) {
            return isSave;
        }
        for (BehaviorBoundaryEntity  entity : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
            if (entity.getName().equals(behaviorBoundaryEntity.getName())) {
                continue;
            }
            if (!entity.isActive()) {
                continue;
            }
            for (BehaviorTimeEntity testEntity : entity.getTimes()) {
                for (BehaviorTimeEntity newEntity : behaviorBoundaryEntity.getTimes()) {
                    if (testEntity.getDay().equals(newEntity.getDay())) {
                        isSave = BehaviorCheckTimeUtils.compare(checkList(testEntity),
                                checkList(newEntity));
                        if (isSave) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same walk as checkSpeedTime, over the stored curfew rules.
     */
    public static boolean checkCurfewTime(BehaviorCurfewEntity behaviorCurfewEntity) {
        boolean isSave = false; //true代表时间段重叠
        if (BehaviorInfoManager.getInstance().getCurfewEntity() == null ||
                BehaviorInfoManager.getInstance().getCurfewEntity().size() == 0 ) {
            return isSave;
        }
        for (BehaviorCurfewEntity  entity : BehaviorInfoManager.getInstance().getCurfewEntity()) {
            if (entity.getName().equals(behaviorCurfewEntity.getName())) {
                continue;
            }
            if (!entity.isActive()) {
                continue;
            }
            for (BehaviorTimeEntity testEntity : entity.getTimes()) {
                for (BehaviorTimeEntity newEntity : behaviorCurfewEntity.getTimes()) {
                    if (testEntity.getDay().equals(newEntity.getDay())) {
                        isSave = BehaviorCheckTimeUtils.compare(checkList(testEntity),
                                checkList(newEntity));
                        if (isSave) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    // Ranges that only touch at one end do not count as overlapping.
    public static boolean compare(ArrayList<Integer> testEntity, ArrayList<Integer> newEntity) {
        // Only the first minute of testEntity, in list order, that also appears in newEntity
        // decides the result. Example: 09:00–10:00 gives 540..600 and 08:00–09:00 gives 480..540;
        // the first shared minute is 540, which starts the test range and ends the new one, so the
        // result is false. Against 09:30–11:00 (570..660) the first shared minute is 570, which is
        // neither end, so the result is true.
        for (int num : testEntity) {
            if (newEntity.contains(num)) {
                // get returns an Integer but num is an int, so == unboxes and compares values
                // rather than references.
                if (testEntity.get(0) == num && newEntity.get(newEntity.size() - 1) == num) {
                    return false;
                }
                // Mirror case: the test range ends on the minute where the new range starts, e.g.
                // 10:00 ending one range and starting the other.
                if (testEntity.get(testEntity.size() - 1) == num && newEntity.get(0) == num) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    // Minutes of the day covered by the first timing; wraps past midnight when the end is not after the start.
    public static ArrayList<Integer> checkList(BehaviorTimeEntity entity) {
        // Only the first entry of getTimings is read; later timings on the same day are ignored,
        // and an empty list throws.
        String[] start = entity.getTimings().get(0).getStartTime().split(":");
        String[] end = entity.getTimings().get(0).getEndTime().split(":");
        // Times are split on ':' as hours and minutes, so 22:30 becomes 1350; a value without ':'
        // throws ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
        int sum1 = Integer.valueOf(start[0]) * 60 + Integer.valueOf(start[1]);
        int sum2 = Integer.valueOf(end[0]) * 60 + Integer.valueOf(end[1]);
        ArrayList<Integer> list = new ArrayList<>();
        // Both ends are inclusive. Example: 22:30 to 06:00 gives 1350 > 360, so the list is
        // 1350..1439 and then 0..360. Equal start and end also take the wrapping branch, so 08:00
        // to 08:00 covers the whole day with 480 appearing twice.
        if (sum2 > sum1) {
            for (int i = sum1; i <= sum2; i++) {
                list.add(i);
            }
        } else {
            for (int i = sum1; i < 24 * 60; i++) {
                list.add(i);
            }
            for (int i = 0; i <= sum2; i++) {
                list.add(i);
            }
        }

        return list;
    }

}
