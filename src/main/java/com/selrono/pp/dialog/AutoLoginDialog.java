/*
 * Shows a dialog with a seven-day sign-in reward calendar. showAutoLoginDialog inflates the
 * layout, lets setDay fill it, then wraps it in a Dialog held in a field so the close button can
 * dismiss it. setDay reads a reward list cached as JSON in PropertiesUtil under SpKey.NewPrice and
 * writes each day's reward into labels day_1 to day_7. It then marks progress: each day up to the
 * given one shows its get view, and only that day's layout gets the bg_got background.
 */
package com.selrono.pp.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrono.pp.R;
import com.selrono.pp.activity.BaseActivity;
import com.selrono.pp.dao.domain.SellWrap;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.PropertiesUtil;

public class AutoLoginDialog {
    /**
     * Holds the most recently shown dialog; each call to showAutoLoginDialog replaces it, and the
     * close listener reads this field at click time instead of keeping its own dialog.
     */
    private Dialog autologin_Dialog = null;

    /**
     * The view is fully populated by setDay before the Dialog is created and shown, so no update
     * happens after it appears.
     */
    public void showAutoLoginDialog(int day, final BaseActivity ctx) {
        View autologin_Dialog_View = LayoutInflater.from(ctx).inflate(R.layout.view_auto_login_dialog, null);
        setDay(autologin_Dialog_View, day);
        // The listener is attached before the field is assigned, which works because a click can
        // only arrive after show() below has run.
        autologin_Dialog_View.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                autologin_Dialog.dismiss();
            }
        });
        // The dialog uses the app's dialog style resource; the view was inflated with no parent,
        // so setContentView can take it as is.
        autologin_Dialog = new Dialog(ctx, R.style.dialog);
        autologin_Dialog.setContentView(autologin_Dialog_View);
        autologin_Dialog.show();
    }

    /**
     * Fills the reward labels first and the progress marks second; the two steps are independent,
     * so a missing reward list leaves the layout's own label text but still marks progress.
     */
    private void setDay(View autologin_Dialog_View, int day) {
        // When the key is absent, the empty default goes to Json2T; the guard below only goes on
        // with a non-null wrapper that has a non-null sign list.
        String jsonPrice = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.NewPrice, "");
        SellWrap s = JsonUtil.Json2T(jsonPrice, SellWrap.class);
        if (s != null && s.getSigns() != null) {
            for (int i = 0; i < s.getSigns().size(); i++) {
                // Each entry's own day selects its label, so list order does not matter; days
                // outside 1 to 7 match no case and are skipped, and a repeated day overwrites the
                // text of the earlier entry.
                switch (s.getSigns().get(i).getDay()) {
                    // The label shows whichever of gold or silver is larger, with its coin suffix;
                    // on a tie silver is shown, so gold 20 with silver 20 displays the silver
                    // amount 20.
                    case 1:
                        ((TextView) autologin_Dialog_View.findViewById(R.id.day_1)).setText(s
                                .getSigns().get(i).getGold() > s
                                .getSigns().get(i).getSilver() ? s
                                .getSigns().get(i).getGold()
                                + "金币" : s
                                .getSigns().get(i).getSilver()
                                + "银币");
                        break;
                    case 2:
                        ((TextView) autologin_Dialog_View.findViewById(R.id.day_2)).setText(s
                                .getSigns().get(i).getGold() > s
                                .getSigns().get(i).getSilver() ? s
                                .getSigns().get(i).getGold()
                                + "金币" : s
                                .getSigns().get(i).getSilver()
                                + "银币");
                        break;
                    case 3:
                        ((TextView) autologin_Dialog_View.findViewById(R.id.day_3)).setText(s
                                .getSigns().get(i).getGold() > s
                                .getSigns().get(i).getSilver() ? s
                                .getSigns().get(i).getGold()
                                + "金币" : s
                                .getSigns().get(i).getSilver()
                                + "银币");
                        break;
                    case 4:
                        ((TextView) autologin_Dialog_View.findViewById(R.id.day_4)).setText(s
                                .getSigns().get(i).getGold() > s
                                .getSigns().get(i).getSilver() ? s
                                .getSigns().get(i).getGold()
                                + "金币" : s
                                .getSigns().get(i).getSilver()
                                + "银币");
                        break;
                    case 5:
                        ((TextView) autologin_Dialog_View.findViewById(R.id.day_5)).setText(s
                                .getSigns().get(i).getGold() > s
                                .getSigns().get(i).getSilver() ? s
                                .getSigns().get(i).getGold()
                                + "金币" : s
                                .getSigns().get(i).getSilver()
                                + "银币");
                        break;
                    case 6:
                        ((TextView) autologin_Dialog_View.findViewById(R.id.day_6)).setText(s
                                .getSigns().get(i).getGold() > s
                                .getSigns().get(i).getSilver() ? s
                                .getSigns().get(i).getGold()
                                + "金币" : s
                                .getSigns().get(i).getSilver()
                                + "银币");
                        break;
                    case 7:
                        ((TextView) autologin_Dialog_View.findViewById(R.id.day_7)).setText(s
                                .getSigns().get(i).getGold() > s
                                .getSigns().get(i).getSilver() ? s
                                .getSigns().get(i).getGold()
                                + "金币" : s
                                .getSigns().get(i).getSilver()
                                + "银币");
                        break;
                }

            }
        }
        // For day k, the get view is shown when k is at most day, and the layout switches to
        // bg_got only when k equals day. For day 3, get_1, get_2 and get_3 become visible and only
        // layout_3 is highlighted; a day below 1 marks nothing.
        if (1 == day) {
            autologin_Dialog_View.findViewById(R.id.layout_1).setBackgroundResource(R.drawable.bg_got);
            autologin_Dialog_View.findViewById(R.id.get_1).setVisibility(View.VISIBLE);
        } else if (1 < day) {
            autologin_Dialog_View.findViewById(R.id.get_1).setVisibility(View.VISIBLE);
        }
        if (2 == day) {
            autologin_Dialog_View.findViewById(R.id.layout_2).setBackgroundResource(R.drawable.bg_got);
            autologin_Dialog_View.findViewById(R.id.get_2).setVisibility(View.VISIBLE);
        } else if (2 < day) {
            autologin_Dialog_View.findViewById(R.id.get_2).setVisibility(View.VISIBLE);
        }
        if (3 == day) {
            autologin_Dialog_View.findViewById(R.id.layout_3).setBackgroundResource(R.drawable.bg_got);
            autologin_Dialog_View.findViewById(R.id.get_3).setVisibility(View.VISIBLE);
        } else if (3 < day) {
            autologin_Dialog_View.findViewById(R.id.get_3).setVisibility(View.VISIBLE);
        }
        if (4 == day) {
            autologin_Dialog_View.findViewById(R.id.layout_4).setBackgroundResource(R.drawable.bg_got);
            autologin_Dialog_View.findViewById(R.id.get_4).setVisibility(View.VISIBLE);
        } else if (4 < day) {
            autologin_Dialog_View.findViewById(R.id.get_4).setVisibility(View.VISIBLE);
        }
        if (5 == day) {
            autologin_Dialog_View.findViewById(R.id.layout_5).setBackgroundResource(R.drawable.bg_got);
            autologin_Dialog_View.findViewById(R.id.get_5).setVisibility(View.VISIBLE);
        } else if (5 < day) {
            autologin_Dialog_View.findViewById(R.id.get_5).setVisibility(View.VISIBLE);
        }
        if (6 == day) {
            autologin_Dialog_View.findViewById(R.id.layout_6).setBackgroundResource(R.drawable.bg_got);
            autologin_Dialog_View.findViewById(R.id.get_6).setVisibility(View.VISIBLE);
        } else if (6 < day) {
            autologin_Dialog_View.findViewById(R.id.get_6).setVisibility(View.VISIBLE);
        }
        if (7 == day) {
            autologin_Dialog_View.findViewById(R.id.layout_7).setBackgroundResource(R.drawable.bg_got);
            autologin_Dialog_View.findViewById(R.id.get_7).setVisibility(View.VISIBLE);
        }    
    }
}
