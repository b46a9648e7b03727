package com.brinovel.goprivate;

import android.content.Context;

/**
 * Login state of this device, as kept by DatabaseHandler: logged in while its table has a row.
 */
public class UserFunctions {

    public UserFunctions() {
    }

    public boolean isUserLoggedIn(Context context) {
        return new DatabaseHandler(context).getRowCount() > 0;
    }

    public void logoutUser(Context context) {
        new DatabaseHandler(context).resetTables();
    }
}
