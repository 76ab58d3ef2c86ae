/*
 * Receives internal payment events: a query status and result, goods data as JSON, and a payment
 * status with an id and its order list.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import java.util.ArrayList;

public interface PaymentInnerCb {
	public void InnerQueryResult(int status, int result);
	public void InnerGoods(String json);
	public void InnerResult(int status, int id, ArrayList<String> orders);
}
