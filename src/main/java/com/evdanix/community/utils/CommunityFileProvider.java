/*
 * Subclasses the support-library FileProvider with no changes, giving the app its own provider
 * class.
 */
package com.evdanix.community.utils;

import android.support.v4.content.FileProvider;

public class CommunityFileProvider extends FileProvider {
}
