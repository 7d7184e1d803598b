/*
 * Builds a bottom sheet menu in code. builder() must run first, because it creates the dialog and
 * the title, content and cancel rows that setTitle, setCancelable and setCanceledOnTouchOutside
 * change. addSheetItem only queues items, and show() turns them into rows in the order they were
 * added before showing the dialog. Each row's listener gets that row's 0-based index in the same
 * order.
 */
package com.zallenix.icesnow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenix.icesnow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的选项菜单：builder() 之后设置标题和选项，show() 显示。点一项先关闭菜单再回调它的位置。
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private LinearLayout lLayout_content;
    /**
     * Items wait here until show() builds their rows.
     */
    private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        // The title row starts hidden and empty; setTitle fills it and shows it.
        txt_title = newItemView("", Color.GRAY);
        txt_title.setVisibility(View.GONE);
        view.addView(txt_title);
        lLayout_content = new LinearLayout(context);
        lLayout_content.setOrientation(LinearLayout.VERTICAL);
        view.addView(lLayout_content);
        // The cancel row is added after the content container, so it always sits below every item
        // row.
        TextView txt_cancel = newItemView("取消", Color.BLACK);
        txt_cancel.setOnClickListener(new CancelClickListener());
        view.addView(txt_cancel);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Bottom-left gravity with full width and wrapped height pins the sheet to the bottom edge
        // of the screen.
        dialog.getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        for (int i = 0; i < sheetItemList.size(); i++) {
            SheetItem item = sheetItemList.get(i);
            // The enum's hex string goes through Color.parseColor, so Black becomes opaque black.
            TextView textView = newItemView(item.name, Color.parseColor(item.color.getName()));
            // i is the position in sheetItemList: the first added item reports 0 and the second
            // reports 1.
            textView.setOnClickListener(new ItemClickListener(item.itemClickListener, i));
            lLayout_content.addView(textView);
        }
        dialog.show();
    }

    private TextView newItemView(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        // With no unit given, setTextSize reads 18 as scaled pixels.
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        // The padding is 14 dp above and below the text: at density 3.0 that is 42 px on each
        // side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, pad, 0, pad);
        return textView;
    }

    class ItemClickListener implements View.OnClickListener {
        private final OnSheetItemClickListener listener;
        private final int which;

        ItemClickListener(OnSheetItemClickListener listener, int which) {
            this.listener = listener;
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            // The sheet is dismissed first, so it is already closing when the listener runs; a
            // null listener only closes it.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        }
    }

    class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Holds one item's text, color and listener until show() builds its row.
     */
    static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Only Black is defined; its name is a hex color string for Color.parseColor.
     */
    public enum SheetItemColor {
        Black("#000000");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
