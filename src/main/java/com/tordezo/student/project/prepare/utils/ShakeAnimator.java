/*
 * Shakes a view sideways by animating translationX through -10 and 10 three times and back to 0,
 * with an optional listener for animation events.
 */
package com.tordezo.student.project.prepare.utils;

import android.view.View;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

public class ShakeAnimator {
	
	public static void shake(View view){
		// The last value is 0, so the view ends where it started; duration is the animator
		// default.
		ObjectAnimator.ofFloat(view, "translationX", -10, 10,-10,10,-10,10,0).start();		
	}
	
	public static void shake(View view, AnimatorListenerAdapter adapter){
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -10, 10,-10,10,-10,10,0);
		animator.addListener(adapter);
		animator.start();
	}
	
	
}
