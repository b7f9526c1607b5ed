/*
 * Groups the Umeng push component class names as string constants under a nested permission class.
 */
package com.garrevik.juhuiwan;

public final class Manifest
{
    public static final class permission 
    {
        public static final String UmengService = "com.umeng.message.UmengService";
		
		public static final String RegistrationReceiver = "com.umeng.message.RegistrationReceiver";
		
		public static final String UmengMessageIntentReceiverService = "com.umeng.message.UmengMessageIntentReceiverService";
    }
}
