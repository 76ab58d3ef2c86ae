// Stand-in for Facebook's share models: what a share dialog shows.
package com.facebook.share.model;

public abstract class ShareContent {
}
