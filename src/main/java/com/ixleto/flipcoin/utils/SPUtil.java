package com.ixleto.flipcoin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, counts and toss history, kept in the SharedPreferences of the given name.
 */
public class SPUtil {
    private final SharedPreferences sp;

    public SPUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getJineNumber() {
        return sp.getInt("jine_number", 0);
    }

    public void setJineNumber(int number) {
        putInt("jine_number", number);
    }

    public int getGuohuiNumber() {
        return sp.getInt("guohui_number", 0);
    }

    public void setGuohuiNumber(int number) {
        putInt("guohui_number", number);
    }

    /**
     * The toss history, oldest first (1: 金额, -1: 国徽), as a fresh list the caller may change.
     */
    public List<Integer> getData() {
        List<Integer> data = new ArrayList<>();
        String saved = sp.getString("data", "");
        if (!TextUtils.isEmpty(saved)) {
            for (String item : saved.split(",")) {
                data.add(Integer.valueOf(item));
            }
        }
        return data;
    }

    /**
     * Stores the history; null clears it.
     */
    public void setData(List<Integer> data) {
        sp.edit().putString("data", data == null ? "" : TextUtils.join(",", data)).apply();
    }

    public boolean isPlaySound() {
        return sp.getBoolean("play_sound", true);
    }

    public void setPlaySound(boolean playSound) {
        putBoolean("play_sound", playSound);
    }

    public boolean isSupportVibrate() {
        return sp.getBoolean("support_vibrate", true);
    }

    public void setSupportVibrate(boolean supportVibrate) {
        putBoolean("support_vibrate", supportVibrate);
    }

    public boolean isSupportClickCoin() {
        return sp.getBoolean("support_click_coin", true);
    }

    public void setSupportClickCoin(boolean supportClickCoin) {
        putBoolean("support_click_coin", supportClickCoin);
    }

    public boolean isSupportShake() {
        return sp.getBoolean("support_shake", true);
    }

    public void setSupportShake(boolean supportShake) {
        putBoolean("support_shake", supportShake);
    }

    /**
     * Index 0..5 into the toss times 1 s..6 s.
     */
    public int getAnimationTime() {
        return sp.getInt("animation_time", 1);
    }

    public void setAnimationTime(int index) {
        putInt("animation_time", index);
    }

    /**
     * 0: 向上抛, 1: 原地转.
     */
    public int getFlashWay() {
        return sp.getInt("flash_way", 0);
    }

    public void setFlashWay(int flashWay) {
        putInt("flash_way", flashWay);
    }

    /**
     * The flip way the user left settings from after changing it, or -1 when nothing is pending.
     */
    public int getFlashWayChange() {
        return sp.getInt("flash_way_change", -1);
    }

    public void setFlashWayChange(int oriFlashWay) {
        putInt("flash_way_change", oriFlashWay);
    }

    public boolean isNeedSaveInstallDate() {
        return getInstallDate() == null;
    }

    /**
     * The install day as yyyy-MM-dd, or null before it is saved.
     */
    public String getInstallDate() {
        return sp.getString("install_date", null);
    }

    public void setInstallDate(String date) {
        sp.edit().putString("install_date", date).apply();
    }
}
