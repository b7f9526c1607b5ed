// Stand-in for the Umeng app-exchange SDK: holds no apps.
package com.umeng.newxp.controller;

public class ExchangeDataService {
}
