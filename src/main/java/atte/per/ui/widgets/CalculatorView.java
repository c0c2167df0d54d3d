/*
 * Money keypad that builds a sum of additions and subtractions. Each key edits opList, where
 * numbers and "+"/"-" tokens alternate and isClickOperator is true when the last token is an
 * operator. After each edit the running result goes to tvCurrent and the joined tokens to
 * tvDetail. The save and more keys only notify the listener. setTextView must be called before any
 * key is pressed, because both text views come from outside.
 */
package atte.per.ui.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.utils.AppUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CalculatorView extends LinearLayout {

    private DecimalFormat df = new DecimalFormat("0.00");

    private TextView tvCurrent;
    private TextView tvDetail;

    /**
     * Holds tokens in entry order, for example ["12", "-", "3.5"].
     */
    private List<String> opList = new ArrayList<>();
    /**
     * True when the last token in opList is an operator, so the next digit starts a new number.
     */
    private boolean isClickOperator = false;

    public CalculatorView(Context context) {
        super(context);
        init();
    }

    public CalculatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalculatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_calculator, this, true);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tvNum0,R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum4, R.id.tvNum5, R.id.tvNum6, R.id.tvNum7,
            R.id.tvNum8, R.id.tvNum9, R.id.tvMinus, R.id.tvPlus, R.id.vDelete, R.id.tvPoint, R.id.tvSave,R.id.vMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                if (listener != null) {
                    listener.save(false);
                }
                break;
            case R.id.vMore:
                if (listener != null) {
                    listener.save(true);
                }
                break;
            case R.id.tvNum0:
            case R.id.tvNum1:
            case R.id.tvNum2:
            case R.id.tvNum3:
            case R.id.tvNum4:
            case R.id.tvNum5:
            case R.id.tvNum6:
            case R.id.tvNum7:
            case R.id.tvNum8:
            case R.id.tvNum9:
                String digit = ((TextView) view).getText().toString();
                // The number being typed stops at seven characters.
                if (!isClickOperator && !opList.isEmpty() && opList.get(opList.size() - 1).length()>=7) {
                    return;
                }
                // After an operator a digit starts a new token. Otherwise the digit is appended to
                // the current number or starts the first one.
                if (isClickOperator) {
                    opList.add(digit);
                } else {
                    if (opList.isEmpty()) {
                        opList.add(digit);
                    } else {
                        String old = opList.get(opList.size() - 1);
                        if (old.contains(".")) {
                            // This allows at most two decimals. For "1.25" the dot is at 1, which
                            // is not below 4-2=2, so the digit is dropped. For "1.2" the dot is at
                            // 1, which is not below 1, so "1.23" is accepted.
                            if (old.lastIndexOf(".") < old.length() - 2) {
                                return;
                            }
                        }
                        opList.remove(opList.size() - 1);
                        opList.add(old + digit);
                    }

                }

                AppUtils.setMoneyText(getContext(),tvCurrent,calculateResult(),R.dimen.consume_add);
                isClickOperator = false;
                break;
            case R.id.tvMinus:
                // A second operator in a row is ignored. On an empty list the operator becomes the
                // first token and applies to the next number.
                if (!isClickOperator) {
                    isClickOperator = true;
                    opList.add("-");
                }
                break;
            case R.id.tvPlus:
                if (!isClickOperator) {
                    isClickOperator = true;
                    opList.add("+");
                }
                break;
            case R.id.vDelete: {
                // Removing a trailing operator makes the number before it editable again.
                if (isClickOperator) {
                    isClickOperator = false;
                    opList.remove(opList.size() - 1);
                } else {
                    if (!opList.isEmpty()) {
                        String last = opList.get(opList.size() - 1);
                        opList.remove(opList.size() - 1);
                        if (last.length() == 1) {//如果是一个数字得  判断后面是否是运算符
                            // Because tokens alternate, whatever remains ends with an operator.
                            if (!opList.isEmpty()) {
                                isClickOperator = true;
                            }
                        } else {
                            String nextLast = last.substring(0, last.length() - 1);
                            // A number shortened to "0" is dropped entirely, e.g. "05" back-spaced
                            // becomes no entry and leaves any operator before it on top.
                            if (!"0".equals(nextLast)) {
                                opList.add(nextLast);
                            } else if (!opList.isEmpty()) {
                                isClickOperator = true;
                            }
                        }

                    }
                }
                AppUtils.setMoneyText(getContext(),tvCurrent,calculateResult(),R.dimen.consume_add);
            }
            break;
            // A point after an operator or on an empty list starts "0.". A number that already has
            // a point is left unchanged.
            case R.id.tvPoint: {
                if (isClickOperator) {
                    opList.add("0.");
                } else {
                    if (opList.isEmpty()) {
                        opList.add("0.");
                    } else {
                        String old = opList.get(opList.size() - 1);
                        if (!old.contains(".")) {
                            opList.remove(opList.size() - 1);
                            opList.add(old + ".");
                        }
                    }
                }
                AppUtils.setMoneyText(getContext(),tvCurrent,calculateResult(),R.dimen.consume_add);
                isClickOperator = false;
                break;
            }
        }
        // Detail is shown only when there is more than one token; getDetailOp returns null
        // otherwise.
        String content = getDetailOp();
        if (TextUtils.isEmpty(content)) {
            tvDetail.setVisibility(GONE);
        } else {
            tvDetail.setText(content);
            tvDetail.setVisibility(VISIBLE);
        }
    }

    /**
     * Numbers are added or subtracted according to the operator before them, and the first number
     * is added. For ["12", "-", "3.5"] it goes 0+12, then 12-3.5, giving "8.50". A trailing
     * operator contributes nothing.
     */
    private String calculateResult() {
        if (opList.isEmpty())
            return "0.00";
        double result = 0;
        String lastOp = "+";
        for (String token : opList) {
            if ("+".equals(token) || "-".equals(token)) {
                lastOp = token;

            } else {
                if (lastOp != null) {
                    if ("+".equals(lastOp)) {
                        result = result + Double.parseDouble(token);
                    } else if ("-".equals(lastOp)) {
                        result = result - Double.parseDouble(token);
                    }
                    // Clearing lastOp ensures that each operator applies to one number only.
                    lastOp = null;
                }
            }
        }
        // The pattern gives exactly two decimals, e.g. 5 becomes "5.00".
        return df.format(result);
    }

    private String getDetailOp() {
        if (opList.size() > 1) {
            StringBuffer buffer = new StringBuffer();
            for (String s : opList) {
                buffer.append(s);
            }
            return buffer.toString();
        }

        return null;
    }

    /**
     * The keypad does not bind these views itself, so they must be supplied before any key is
     * pressed or reset is called.
     */
    public void setTextView(TextView tvCurrent, TextView tvDetail) {
        this.tvCurrent = tvCurrent;
        this.tvDetail = tvDetail;
    }

    public interface OnOperateListener {
        public void save(boolean isMore);
    }

    public OnOperateListener listener;

    public void setOnOperateListener(OnOperateListener listener) {
        this.listener = listener;
    }

    /**
     * Clears all tokens and shows "0.00". tvDetail is emptied but its visibility is left
     * unchanged.
     */
    public void reset() {
        opList.clear();
        isClickOperator = false;
        tvDetail.setText("");
        AppUtils.setMoneyText(getContext(),tvCurrent,calculateResult(),R.dimen.consume_add);
    }

}
