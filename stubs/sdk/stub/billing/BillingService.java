// Stand-in for the billing service that the pay screen hands its signed order to: it takes no
// payment and always answers unpaid; only a test's own call to answerPaid may make it say paid.
package stub.billing;

public final class BillingService {
	private static boolean answerPaid;

	/** For tests only: the next answers say paid (true) or unpaid (false). */
	public static void answerPaid(boolean paid) {
		answerPaid = paid;
	}

	/** Takes the signed order and answers "resultStatus={code};memo={text}". */
	public static String pay(String signedOrder) {
		return answerPaid ? "resultStatus={9000};memo={支付成功}" : "resultStatus={6001};memo={未支付}";
	}

	public static boolean isPaid(String result) {
		return result.startsWith("resultStatus={9000}");
	}
}
