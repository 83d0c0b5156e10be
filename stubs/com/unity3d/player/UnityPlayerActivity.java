package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity: a plain Activity. The engine and the game are not
 * rebuilt here.
 */
public class UnityPlayerActivity extends Activity {
}
