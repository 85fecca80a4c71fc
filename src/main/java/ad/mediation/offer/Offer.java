package ad.mediation.offer;

/**
 * These getters supply the offer fields sent by MediationReport.reportAction.
 */
public interface Offer {

    /**
     * 获取平台标识
     */
    String getPlatform();

    /**
     * 获取 DSP ID
     */
    String getDsp();

    /**
     * 获取人气包 ID
     */
    String getOfferPackage();

    /**
     * 获取人气包点击动作
     */
    String getAction();

    /**
     * 获取广告格式
     */
    String getFormat();
}
