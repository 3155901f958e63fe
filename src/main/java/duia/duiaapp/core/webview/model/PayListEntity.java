package duia.duiaapp.core.webview.model;

/**
 * Payment details of an order: channel (pay_type_zfb / pay_type_wxzf), pay number, price, product name
 * and the signature that proves payNum and price came from the server.
 */
public class PayListEntity {
    private String payType;
    private String payNum;
    private String price;
    private String programName;
    private String signature;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
