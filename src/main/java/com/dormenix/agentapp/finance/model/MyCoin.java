/*
 * Holds the result of one ledger page: the balance, which FinanceService takes from the response's
 * total field, and that page's parsed records.
 */
package com.dormenix.agentapp.finance.model;

import java.util.List;

public class MyCoin {
    private int balance; // 余额
    private List<InExRecord> inExRecords;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public List<InExRecord> getInExRecords() {
        return inExRecords;
    }

    public void setInExRecords(List<InExRecord> inExRecords) {
        this.inExRecords = inExRecords;
    }
}
