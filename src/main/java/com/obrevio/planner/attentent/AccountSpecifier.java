/*
 * A single-method contract by which an implementer receives an Account.
 */
package com.obrevio.planner.attentent;

import android.accounts.Account;

public interface AccountSpecifier {
    void setAccount(Account account);
}
