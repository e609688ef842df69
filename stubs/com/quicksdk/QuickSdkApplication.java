// Stand-in for QuickSDK's application class (QuickSDK is a sign-in and billing service that no
// registry serves); it adds nothing to Application.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application
{
}
