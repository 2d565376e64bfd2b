// Stand-in for the consumer care component's ConsumerProductInfo: the product fields an app
// supplies by overriding these.
package com.philips.cdp.digitalcare;

public abstract class ConsumerProductInfo {

    public abstract String getGroup();

    public abstract String getSector();

    public abstract String getCatalog();

    public abstract String getCategory();

    public abstract String getSubCategory();

    public abstract String getCtn();

    public abstract String getProductTitle();

    public abstract void setGroup(String group);

    public abstract void setSector(String sector);

    public abstract void setCatalog(String catalog);

    public abstract void setCategory(String category);

    public abstract void setSubCategory(String subCategory);

    public abstract void setCtn(String ctn);
}
