// Stand-in for the Gensee live/VOD SDK (vendor SDK with native code, no registry serves it): a chat message of a recording (type only here).
package com.gensee.entity;

public class ChatMsg {
}
