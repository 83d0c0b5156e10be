package com.tendcloud.tenddata;

import android.util.Log;

/** Stand-in for the analytics service's account: what it is given is logged, see TalkingDataGA. */
public class TDGAAccount {

    public enum AccountType { ANONYMOUS, TYPE1, TYPE2, TYPE3 }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        Log.i(TalkingDataGA.TAG, "setAccountType " + accountId + " " + type);
    }
}
