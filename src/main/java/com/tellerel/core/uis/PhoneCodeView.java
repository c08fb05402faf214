/*
 * Collects a fixed number of one-character entries typed or pasted into a single EditText and
 * shows them across a row of inflated cells. init inflates the layout, builds the cells and only
 * then wires the listeners, because setupListeners uses the editText that initCells assigns. Input
 * moves into the codes list and the field is emptied, while the delete key pops the last entry.
 * Each change goes through refreshCells, which redraws the cells, marks one as selected and tells
 * the listener whether the code is complete.
 */
package com.tellerel.core.uis;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellerel.core.databinding.CodeItemBinding;
import com.tellerel.core.databinding.PhoneCodeBinding;
import com.tellerel.core.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodeView extends RelativeLayout {
    /**
     * Because it is static, every instance shares it; it sets both how many cells initCells builds
     * and when dispatchInputResult reports completion.
     */
    private static int codeLength = 6;
    /**
     * Holds the entries in typing order, one character each, and its size never goes above
     * codeLength.
     */
    private List<String> codes = new ArrayList<>();
    private OnInputListener inputListener;
    private EditText editText;
    /**
     * Filled once by initCells in display order; refreshCells shows entry i of codes in cell i.
     */
    private final List<CodeItemBinding> cells = new ArrayList<>();
    private InputMethodManager inputMethodManager;
    private PhoneCodeBinding binding;

    public PhoneCodeView(Context context) {
        super(context);
        init();
    }

    public PhoneCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void dispatchInputResult() {
        if (this.inputListener == null) {
            return;
        }
        // Fires after every edit: with six entries (the default codeLength) onCompleted gets the
        // joined code, and with any smaller count onIncomplete fires, so the listener hears about
        // each change.
        if (this.codes.size() == codeLength) {
            this.inputListener.onCompleted(getPhoneCode());
        } else {
            this.inputListener.onIncomplete();
        }
    }

    private void setupListeners() {
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field below fires this watcher again with empty text, and the
                // length check makes that second call do nothing.
                if (editable != null && editable.length() > 0) {
                    PhoneCodeView.this.editText.setText("");
                    // Once the list is full, further input is dropped, but the field is still
                    // emptied.
                    if (PhoneCodeView.this.codes.size() < PhoneCodeView.codeLength) {
                        // A multi-character paste is split into one entry per character until
                        // codeLength is reached: pasting 12345678 with two entries stored adds 1
                        // to 4 and discards the rest.
                        if (editable.toString().length() > 1) {
                            for (int i = 0; i < editable.toString().length(); ++i) {
                                if (PhoneCodeView.this.codes.size() < PhoneCodeView.codeLength) {
                                    PhoneCodeView.this.codes.add("" + editable.toString().charAt(i));
                                }
                            }
                        } else {
                            PhoneCodeView.this.codes.add(editable.toString());
                        }
                        PhoneCodeView.this.refreshCells();
                    }
                }
            }
        });
        this.editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // One press of the delete key removes one entry.
                // Returning true consumes the key, and with an empty list the key passes through.
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN && PhoneCodeView.this.codes.size() > 0) {
                    PhoneCodeView.this.codes.remove(PhoneCodeView.this.codes.size() - 1);
                    PhoneCodeView.this.refreshCells();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initCells() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout container = this.binding.container;

        for (int i = 0; i < codeLength; ++i) {
            // With attachToRoot false the cell takes its layout params from the container without
            // being attached, and it is added once, further down.
            CodeItemBinding cellBinding = CodeItemBinding.inflate(inflater, container, false);
            View root = cellBinding.getRoot();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            // Every cell after the first gets a 4 dp gap on its left, and the first stays flush
            // with the container edge.
            if (i > 0) {
                layoutParams.leftMargin = DensityUtils.px(this.getContext(), 4);
            } else {
                layoutParams.leftMargin = DensityUtils.px(this.getContext(), 0);
            }

            root.setLayoutParams(layoutParams);
            this.binding.container.addView(root);
            this.cells.add(cellBinding);
        }

        this.editText = this.binding.editText;
    }

    private void init() {
        // May be null, and showKeyboard checks for that before using it.
        this.inputMethodManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.binding = PhoneCodeBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
        this.initCells();
        this.setupListeners();
    }

    private void updateSelection() {
        for (int i = 0; i < this.cells.size(); ++i) {
            View root = this.cells.get(i).getRoot();
            // Selects the cell holding the most recent entry: with three entries cell 2 is
            // selected, and with none no cell is, since the index is -1.
            boolean isSelected = i == this.codes.size() - 1;
            root.setSelected(isSelected);
        }

    }

    private void refreshCells() {
        for (int i = 0; i < this.cells.size(); ++i) {
            TextView codeText = this.cells.get(i).codeText;
            // Cells beyond the current count are blanked, which is what makes a deletion visible.
            if (this.codes.size() > i) {
                codeText.setText(this.codes.get(i));
            } else {
                codeText.setText("");
            }
        }

        this.updateSelection();
        this.dispatchInputResult();
    }

    /**
     * Goes through refreshCells, so a registered listener gets onIncomplete after the clear.
     */
    public void clear() {
        this.codes.clear();
        this.refreshCells();
    }

    public String getPhoneCode() {
        StringBuilder sb = new StringBuilder();

        for (String s : this.codes) {
            sb.append(s);
        }

        return sb.toString();
    }

    public void showKeyboard() {
        if (this.inputMethodManager != null && this.editText != null) {
            // Runs 200 ms later from the EditText's queue; it asks for the keyboard, makes the
            // field focusable and requests focus.
            this.editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PhoneCodeView.this.inputMethodManager.showSoftInput(PhoneCodeView.this.editText, 0);
                    PhoneCodeView.this.editText.setFocusable(true);
                    PhoneCodeView.this.editText.setFocusableInTouchMode(true);
                    PhoneCodeView.this.editText.requestFocus();
                }
            }, 200L);
        }

    }

    public void setOnInputListener(PhoneCodeView.OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public interface OnInputListener {
        void onIncomplete();
        void onCompleted(String phoneCode);
    }
}
