// Stand-in for the Umeng social SDK's share entity, passed to listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
