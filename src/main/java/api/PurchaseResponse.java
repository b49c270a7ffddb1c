package api;

import response.BaseResponse;

/**
 * Answer of the purchase report; only the base status and message are read.
 */
public class PurchaseResponse extends BaseResponse {
}
