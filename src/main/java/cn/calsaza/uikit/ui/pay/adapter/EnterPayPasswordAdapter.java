/*
 * Shows a six-cell password entry in which each cell holds one masked character. The digits array
 * holds the state, and filledCount is the index of the last filled cell, or -1 when all are empty.
 * append, deleteLast and clear2 change this state and refresh only the affected cells, and
 * getPassword joins the cells into one string. setDigitWidth must be called before cells are
 * created, because each view holder sets its width once in its constructor.
 */
package cn.calsaza.uikit.ui.pay.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import java.util.Arrays;
import java.util.List;

/**
 * 密码单元格
 * 所有逻辑均是通过notifyItemChanged进行实现
 */
public class EnterPayPasswordAdapter extends RecyclerView.Adapter<EnterPayPasswordAdapter.PasswordDigitViewHolder> {

    private Context context;

    public EnterPayPasswordAdapter(Context activityContext) {
        context = activityContext;
    }

    private int digitWidth;

    private final String confirmPasswordKey = "confirm_single_password";

    private String[] digits = new String[]{"", "", "", "", "", ""};
    /**
     * -1 means no cell is filled; 5 means all six are filled.
     */
    private int filledCount = -1;

    /**
     * Resets the count and every cell, then rebinds all of them.
     */
    public void clear2() {
        filledCount = -1;
        Arrays.fill(digits, "");
        notifyDataSetChanged();
    }

    /**
     * Clears the last filled cell and steps back one. With nothing filled it does nothing.
     */
    public void deleteLast() {
        if (filledCount >= 0) {
            digits[filledCount] = "";
            notifyItemChanged(filledCount);
            filledCount--;
        }
    }

    /**
     * Arrays.toString gives, for example, "[1, 2, , , , ]". Stripping brackets, commas and spaces
     * leaves "12", so empty cells drop out.
     */
    public String getPassword() {
        return Arrays.toString(digits)
                .replace("[", "")
                .replace("]", "")
                .replace(",", "")
                .replace(" ", "")
                .trim();
    }

    static class PasswordDigitViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView digitText;

        PasswordDigitViewHolder(@NonNull View itemView, int width) {
            super(itemView);
            rootView = itemView;
            digitText = itemView.findViewById(ViewIds.tv_password_digit);
            digitText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The password transformation masks the shown character.
            digitText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // The width is applied once here from digitWidth.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = width;
            itemView.setLayoutParams(params);
        }

        /**
         * Used by payload updates. An empty value clears the cell only when it has text.
         */
        void setDigit(String digit) {
            if (TextUtils.isEmpty(digit)) {
                if (TextUtils.isEmpty(digitText.getText())) return;
                digitText.getEditableText().clear();
            } else {
                digitText.setText(digit);
            }
        }

        /**
         * Used by full binds. It writes through the editable text, replacing any earlier content.
         */
        void replaceDigit(String digit) {
            if (TextUtils.isEmpty(digit)) {
                if (TextUtils.isEmpty(digitText.getText())) return;
                digitText.getEditableText().clear();
            } else {
                digitText.getEditableText().clear();
                digitText.getEditableText().insert(0, digit);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PasswordDigitViewHolder holder, int position) {
        holder.replaceDigit(digits[position]);
    }

    @Override
    public void onBindViewHolder(@NonNull PasswordDigitViewHolder holder,
                                 int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload Bundle is read, and only its confirm key has any effect.
            Bundle b = (Bundle) payloads.get(0);
            for (String key : b.keySet()) {
                if (confirmPasswordKey.equals(key)) {
                    holder.setDigit(b.getString(key));
                }
            }
        }
    }

    @NonNull
    @Override
    public PasswordDigitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_enter_pay_password,
                parent, false);
        return new PasswordDigitViewHolder(view, digitWidth);
    }

    public void setDigitWidth(int width) {
        digitWidth = width;
    }

    @Override
    public int getItemCount() {
        return digits.length;
    }

    /**
     * Trace: from empty, append "3" sets cell 0 and full-binds it. Append "7" then sets cell 1,
     * full-binds it, and re-sends "3" to cell 0 as a payload. A seventh character is ignored.
     */
    public void append(String p) {
        if (filledCount >= 5) return;
        ++filledCount;
        digits[filledCount] = p;
        notifyItemChanged(filledCount);
        if (filledCount >= 1) {
            Bundle b = new Bundle();
            b.putString(confirmPasswordKey, digits[filledCount - 1]);
            notifyItemChanged(filledCount - 1, b);
        }
    }
}
