// Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerActivity): on create it becomes Unity's current activity, as when a game starts.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
