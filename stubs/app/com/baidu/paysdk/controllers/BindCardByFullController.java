// Stands in for Baidu Wallet's com.baidu.paysdk.controllers.BindCardByFullController (binding a card with all details).
package com.baidu.paysdk.controllers;

public class BindCardByFullController extends BindCardController {
}
