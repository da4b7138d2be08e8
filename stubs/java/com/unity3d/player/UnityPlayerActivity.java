// Stand-in for the Unity engine's UnityPlayerActivity: a plain Activity, so the game's host runs without the engine.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's activity creates and shows the player; this one has an empty body.
 */
public class UnityPlayerActivity extends Activity {
}
