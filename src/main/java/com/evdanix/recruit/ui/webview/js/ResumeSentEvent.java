/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.evdanix.recruit.ui.webview.js;

public class ResumeSentEvent {
}
