// Stand-in for Aliyun real-name verification (not served): the face check screen, which the stand-in never opens.
package com.alibaba.security.biometrics.activity;

import android.app.Activity;

public class ALBiometricsActivity extends Activity {
}
