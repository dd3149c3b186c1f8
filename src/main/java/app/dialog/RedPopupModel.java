/*
 * Immutable answer to the popup request: whether to show the packet and its amount, with value
 * equality over both fields.
 */
package app.dialog;

@Keep
public final class RedPopupModel {
    private final boolean showPopup;
    private final int amount;

    public RedPopupModel(boolean showPopup, int amount) {
        this.showPopup = showPopup;
        this.amount = amount;
    }

    // Uses the defaults (true, 8) for every argument whose bit is set in the mask.
    public RedPopupModel(boolean showPopup, int amount, int mask, DefaultConstructorMarker marker) {
        // Bit 1 picks true and bit 2 picks 8, so mask 3 yields (true, 8) whatever the first two
        // arguments are; the marker is ignored.
        this((mask & 1) != 0 ? true : showPopup, (mask & 2) != 0 ? 8 : amount);
    }

    public final boolean isShowPopup() {
        return this.showPopup;
    }

    public final int getAmount() {
        return this.amount;
    }

    /**
     * The no-argument form uses mask 3, giving the same (true, 8) model as a failed popup request.
     */
    public RedPopupModel() {
        this(false, 0, 3, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RedPopupModel) {
                RedPopupModel model = (RedPopupModel)other;
                if (this.showPopup == model.showPopup && this.amount == model.amount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        boolean showPopupValue = this.showPopup;
        int showPopupHash;
        if (!showPopupValue) {
            showPopupHash = 0;
        } else {
            showPopupHash = 1;
        }

        // For (true, 8) this gives 1 * 31 + 8 = 39.
        return showPopupHash * 31 + this.amount;
    }

    @Override
    public String toString() {
        return "RedPopupModel(pop=" + this.showPopup + ", amount=" + this.amount + ")";
    }
}
