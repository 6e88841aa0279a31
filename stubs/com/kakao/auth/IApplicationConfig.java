// Stand-in for the account login SDK's application settings (com.kakao.auth.IApplicationConfig), which no registry serves.
package com.kakao.auth;

import android.app.Activity;
import android.content.Context;

public interface IApplicationConfig {
    Activity getTopActivity();

    Context getApplicationContext();
}
