/*
 * Registers three QMUI skins against app theme styles and keeps the active skin in step with an
 * index saved in QDPreferenceManager. install must run before the other two methods so that the
 * skin indices exist when changeSkin applies one. changeSkin both applies and saves the index, and
 * getCurrentSkin reads it back from the same default manager.
 */
package com.beltatra.manager;

import android.content.Context;

import com.beltatra.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;

public class QDSkinManager {

    public static final int SKIN_DEFAULT = 1;
    public static final int SKIN_BLACK = 2;
    public static final int SKIN_WHITE = 3;

    public static void install(Context context) {
        //make sure create the skin first
        QMUISkinManager manager = QMUISkinManager.defaultInstance(context);
        manager.addSkin(SKIN_DEFAULT, R.style.AppTheme);
        manager.addSkin(SKIN_BLACK, R.style.app_skin_black);
        manager.addSkin(SKIN_WHITE, R.style.app_skin_white);
        // Reapplies the saved index at startup, so the last chosen skin survives a restart.
        manager.changeSkin(QDPreferenceManager.getInstance(context).getSkinIndex());
    }

    public static void changeSkin(Context context, int index) {
        QMUISkinManager manager = QMUISkinManager.defaultInstance(context);
        manager.changeSkin(index);
        QDPreferenceManager.getInstance(context).setSkinIndex(index);
    }

    public static int getCurrentSkin(Context context) {
        QMUISkinManager manager = QMUISkinManager.defaultInstance(context);
        return manager.getCurrentSkin();
    }

}
