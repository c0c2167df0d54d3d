package atte.per.inter;

/**
 * Answer from a two-button prompt such as TipDialog.
 */
public interface OnSelectListener {
    /**
     * The confirming button; cancel is called for the other one.
     */
    void sure();

    void cancel();
}
