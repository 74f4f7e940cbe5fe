/*
 * Declares an empty class with no fields or methods.
 */
package com.tordezo.student.project.ui.view.ijkplayer.ijk;

public class InfoHudViewHolder
{
}
