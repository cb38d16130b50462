package app.iap.popup;

/**
 * A screen that opens an IapPurchasePopup.
 */
public interface PopupHost
{
}
