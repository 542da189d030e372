/*
 * Holds one selectable top-up option in a list of amounts. Both amounts are kept as display
 * strings, not numbers.
 */
package com.brinenor.aenterprise.ui.account;

/**
 * 充值金额块：money 为支付金额（套餐为 "100元"），getMoney 为到账金额
 */
public class MoneyEntity {

    private String money;
    private String getMoney;
    /**
     * Selection state is kept with the option, so a list can redraw which option is chosen.
     */
    private boolean selected;

    /**
     * No-argument constructor for code that fills the fields through the setters.
     */
    public MoneyEntity() {
    }

    public MoneyEntity(String money, String getMoney, boolean selected) {
        this.money = money;
        this.getMoney = getMoney;
        this.selected = selected;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGetMoney() {
        return getMoney;
    }

    public void setGetMoney(String getMoney) {
        this.getMoney = getMoney;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
