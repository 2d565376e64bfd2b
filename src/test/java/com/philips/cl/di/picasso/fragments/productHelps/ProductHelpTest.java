/*
 * Robolectric tests that drive the app from its start through its screens, using AppDriver's
 * settle between steps so that requests to StandInServer can answer. Each test builds its own
 * state in order: sign-in and registration on driver().app come first, then start(), then taps and
 * picks on the home activity. The helpers tap, pick, search and waitFor find views by their shown
 * text and fail with the screen's texts. One handler, registered for the whole class, serves
 * registration metadata from the server's data folder and counts each request in a static counter.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.cdp.prodreg.listener.RegisteredProductsListener;
import com.philips.cdp.prodreg.register.ProdRegHelper;
import com.philips.cdp.prodreg.register.Product;
import com.philips.cdp.prodreg.register.RegisteredProduct;
import com.philips.cdp.prxclient.PrxConstants;
import com.philips.cdp.registration.User;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.PDFViewerActivity;
import com.philips.cl.di.picasso.fragments.UserRegistrationFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import standin.StandInServer;

/**
 * Product help, finding a product, registering it and support, each from the app's start (a UK
 * device, where registration happens in the app) through the app's own screens, on the product
 * data and registration metadata of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rGB")
public class ProductHelpTest {

    /**
     * Static so the handler registered in countMetadataRequests can reach it; it accumulates
     * across every test in the class, so a test that reads it must reset it first.
     */
    private static final AtomicInteger metadataRequests = new AtomicInteger();

    /**
     * Created lazily by driver(), so a test can sign in and register on driver().app before
     * start() opens any screen.
     */
    private AppDriver driver;
    /**
     * Set only by start(); every helper that reads views needs start() to have run first.
     */
    private SlidePannelActivity home;

    @BeforeClass
    public static void countMetadataRequests() throws Exception {
        // Runs once before any test, so the handler is in place before the app's first
        // registration request.
        StandInServer.handle("/prx/registration/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                metadataRequests.incrementAndGet();
                byte[] body = Files.readAllBytes(
                        StandInServer.dataFolder().toPath().resolve(exchange.getRequestURI().getPath().substring(1)));
                StandInServer.reply(exchange, 200, "application/json", body);
            }
        });
    }

    @Test
    public void signedInUserSeesRegisteredProductsAndTheirDetail() throws Exception {
        // Registered before start(), so the app opens already signed in with one product.
        signInAndRegister("S5420/06", "1734", "2020-03-14");
        start();
        openProductHelpFromProfile();

        // Registered products load asynchronously, so the test waits for the name before checking
        // which fragment is on top.
        assertTrue(waitFor("Wet and dry electric shaver, series 5000"));
        assertTrue(top() instanceof ProductHelpMainFragment);
        pick(R.id.lvRegisterProducts, "Wet and dry electric shaver, series 5000");

        assertTrue(top() instanceof MyRegisterProductsDetailView);
        List<String> detail = driver.show(home);
        // The list's toString is the failure message, so a failing run prints what the screen
        // showed.
        assertTrue(detail.toString(), detail.contains("S5420/06") && detail.contains("2020-03-14"));
    }

    @Test
    public void findsAProductByCategoryWithItsHelp() throws Exception {
        // Signed in but with nothing registered, so product help opens on the find-products screen
        // that startFinding expects.
        new User(driver().app).signIn("Sam", "sam@mail.example");
        start();
        openProductHelpFromProfile();
        startFinding();

        // The grid holds the groups of the four grooming categories that have products.
        List<String> categories = driver.show(home);
        assertTrue(categories.toString(), categories.contains("Electric shavers") && categories.contains("Body groomers"));
        assertFalse(categories.contains("Hair dryers") || categories.contains("Nose trimmers"));
        pick(R.id.gv_productcategory_grid, "Electric shavers");
        pick(R.id.gv_productseries_grid, "Shaver series 5000");
        // The chosen series lists exactly two products.
        assertEquals(2, ((ListView) home.findViewById(R.id.productList)).getAdapter().getCount());
        pick(R.id.productList, "Wet and dry electric shaver, series 5000");

        assertTrue(top() instanceof MyProductConfirmFragment);
        assertTrue(waitFor("Replacement shaving heads"));
        List<String> help = driver.show(home);
        assertTrue(help.toString(), help.contains("View user guide") && help.contains("View quick start guide")
                && help.contains("Read the FAQ") && help.contains("Facial cleansing brush head"));
        assertTrue("help videos", home.findViewById(R.id.llProductHelpVideos).isShown());
        assertTrue(home.findViewById(R.id.vivProductVideoHelpsecond).isShown());
        // Together these pin that the second video view is shown and the third is hidden.
        assertFalse(home.findViewById(R.id.vivProductVideoHelpthird).isShown());

        tap("View user guide");
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked only once.
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/prx/manual/S5420_06_DFU.pdf", viewer.getStringExtra("pdf_url"));
    }

    @Test
    public void seeAllVideosShowsTheFourthVideo() throws Exception {
        new User(driver().app).signIn("Sam", "sam@mail.example");
        start();
        openProductHelpFromProfile();
        startFinding();
        search("BT9280");
        pick(R.id.productList, "Laser guided beard trimmer, series 9000");
        assertTrue(waitFor("See all videos"));
        tap("See all videos");
        ViewGroup more = (ViewGroup) home.findViewById(R.id.llProductHelpVideosExpansion);
        // The expansion that See all videos shows holds exactly one view, and it must be visible.
        assertEquals(1, more.getChildCount());
        assertTrue(more.getChildAt(0).isShown());
    }

    @Test
    public void findsAProductBySearch() throws Exception {
        new User(driver().app).signIn("Sam", "sam@mail.example");
        start();
        openProductHelpFromProfile();
        startFinding();

        tap("How do I find my model number?");
        assertTrue(top() instanceof FindModelNumberFragment);
        home.getFragmentStack().navigateBack();
        // The settle lets the back navigation finish before the next search reads the screen.
        driver.settle();

        search("razor 42");
        // The screen echoes the query text, and it offers the website and browse-all keys tapped
        // next.
        assertTrue(driver.show(home).contains("razor 42"));
        tap("Visit our website");
        assertEquals(home.getString(R.string.FIND_MORE_PRODUCTS_URL), shadowOf(home).getNextStartedActivity().getDataString());
        tap("browse all categories");

        // Lowercase input still finds S5420/06 as the only result.
        search("s5420");
        assertEquals(1, ((ListView) home.findViewById(R.id.productList)).getAdapter().getCount());
        pick(R.id.productList, "Wet and dry electric shaver, series 5000");
        assertTrue(top() instanceof MyProductConfirmFragment);
        assertTrue(driver.show(home).contains("S5420/06"));
    }

    @Test
    public void signedOutPersonSignsInThenRegistersAProductWithValidSerialAndDate() throws Exception {
        // Reset so that the check below counts only this test's requests.
        metadataRequests.set(0);
        // No sign-in before start(), so the person is signed out.
        start();
        openSupport();
        tap(home.getString(R.string.com_pace_support_find_product));
        assertTrue(top() instanceof ProductHelpMainFragment);
        startFinding();
        search("S5420");
        pick(R.id.productList, "Wet and dry electric shaver, series 5000");

        // Signed out, Register asks for sign-in first; signed in, it opens the warranty details.
        tap("Register");
        assertTrue(top() instanceof UserRegistrationFragment);
        List<EditText> fields = new ArrayList<EditText>();
        // Fields are collected depth-first in layout order; the code takes the first as the given
        // name and the second as the e-mail.
        collect(home.findViewById(R.id.llUserRegistrationContainer), EditText.class, fields);
        fields.get(0).setText("Sam");
        fields.get(1).setText("sam@mail.example");
        tap("Sign in");
        assertTrue(top() instanceof MyProductConfirmFragment);
        tap("Register");
        assertTrue(top() instanceof WarrantyInformation);
        driver.settle();
        // The settle lets the metadata request finish; exactly one request is expected after
        // opening the warranty screen.
        assertEquals(1, metadataRequests.get());

        tap("How to find the serial number");
        assertTrue(top() instanceof FindSerialNumberFragment);
        List<String> where = driver.show(home);
        assertTrue(where.toString(), where.contains("YYWW") && where.contains("1734"));
        home.getFragmentStack().navigateBack();
        driver.settle();

        EditText serial = (EditText) home.findViewById(R.id.edtSerialNumber);
        // Five digits fail the serial check and raise the invalid-serial toast. Four digits pass
        // it, and the missing date then raises the purchase-date toast while the screen stays.
        serial.setText("17345");
        tap("Continue");
        assertEquals(home.getString(R.string.fg_product_invalid_serial_number), ShadowToast.getTextOfLatestToast());
        serial.setText("1734");
        tap("Continue");
        assertEquals(home.getString(R.string.fg_product_provide_purchase_date), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof WarrantyInformation);

        home.findViewById(R.id.edtSelectDateOfPurchase).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March, which gives the 2020-03-14 asserted
        // below.
        picker.updateDate(2020, 2, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        tap("Continue");
        assertTrue(top() instanceof ProductRegistrationCompleteFragment);
        assertTrue(driver.show(home).contains("1734"));
        tap("Continue");

        // Back in product help, which now lists the registered product.
        assertTrue(waitFor("Register a product"));
        assertTrue(top() instanceof ProductHelpMainFragment);
        assertTrue(driver.show(home).contains("Wet and dry electric shaver, series 5000"));
        // Read from the registration helper rather than from the screen, so the stored serial and
        // date are checked directly.
        List<RegisteredProduct> registered = registeredProducts();
        assertEquals(1, registered.size());
        assertEquals("S5420/06", registered.get(0).getCtn());
        assertEquals("1734", registered.get(0).getSerialNumber());
        assertEquals("2020-03-14", registered.get(0).getPurchaseDate());
    }

    @Test
    public void registersWithoutSerialOrDateWhenTheProductAsksForNeitherAndShowsTheRegistrationError() throws Exception {
        // The product is registered beforehand with an empty serial and date, so registering it
        // again ends in the already-registered toast.
        signInAndRegister("BG3010/15", "", "");
        start();
        openProductHelpFromProfile();
        assertTrue(waitFor("Register a product"));
        tap("Register a product");
        search("BG3010");
        pick(R.id.productList, "Showerproof body groomer, series 3000");
        tap("Register");
        assertTrue(top() instanceof WarrantyInformation);

        // Continue succeeds with both fields empty because this product asks for neither.
        tap("Continue");
        assertTrue(top() instanceof ProductRegistrationCompleteFragment);
        tap("Continue");
        assertEquals("This product is already registered.", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof ProductRegistrationCompleteFragment);
    }

    @Test
    public void supportOpensWithTheFirstCatalogueProductAndItsAccountKeyOpensSignIn() throws Exception {
        start();
        openSupport();
        List<String> support = driver.show(home);
        // Matching on the joined string accepts the text inside a longer line, whereas
        // List.contains needs a whole text to be equal.
        assertTrue(support.toString(), support.toString().contains("Support for BT9280/13"));

        // The account key opens the sign-in screen when no one is signed in.
        tap(home.getString(R.string.myphilips_CC));
        assertTrue(top() instanceof UserRegistrationFragment);
        assertTrue(driver.show(home).contains("Sign in"));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void usUserFindsProductsEvenWithRegistrationsAndRegistersOnTheWebPage() throws Exception {
        signInAndRegister("S5420/06", "1734", "2020-03-14");
        start();
        openProductHelpFromProfile();
        // The find-products screen, not the registered products.
        startFinding();
        search("S5420");
        pick(R.id.productList, "Wet and dry electric shaver, series 5000");

        tap("Register");
        // With the US qualifiers, Register starts an ACTION_VIEW intent for the registration page
        // instead of opening the warranty screen.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().startsWith(home.getString(R.string.register_product_url)));
    }

    private AppDriver driver() {
        if (driver == null) {
            driver = new AppDriver();
        }
        return driver;
    }

    private void start() throws Exception {
        // The server is started before the app, so the app's first requests are answered.
        StandInServer.start();
        home = driver().startToHome();
    }

    /** A signed-in person with one product registered through the registration stand-in. */
    private void signInAndRegister(String ctn, String serial, String date) {
        new User(driver().app).signIn("Sam", "sam@mail.example");
        Product product = new Product(ctn, PrxConstants.Sector.B2C, PrxConstants.Catalog.CARE);
        product.setSerialNumber(serial);
        product.setPurchaseDate(date);
        // Registration goes through the same helper the app uses; it calls driver() so that it can
        // run before start().
        new ProdRegHelper().getSignedInUserWithProducts(driver().app).registerProduct(product);
    }

    private List<RegisteredProduct> registeredProducts() throws Exception {
        final List<RegisteredProduct> products = new ArrayList<RegisteredProduct>();
        // The result arrives through the listener; the settle below lets the callback run, and if
        // it has not run, the list comes back empty.
        new ProdRegHelper().getSignedInUserWithProducts(driver.app).getRegisteredProducts(new RegisteredProductsListener() {
            @Override
            public void getRegisteredProducts(List<RegisteredProduct> list, long count) {
                products.addAll(list);
            }
        });
        driver.settle();
        return products;
    }

    private void openProductHelpFromProfile() throws Exception {
        // Each click is followed by a settle so that the next view exists before it is looked up.
        home.findViewById(R.id.slidingDrawer).performClick();
        driver.settle();
        home.findViewById(R.id.ll_loginname).performClick();
        driver.settle();
        home.findViewById(R.id.profile_nav_products).findViewById(R.id.tv_userprofile_navigaiton).performClick();
        driver.settle();
    }

    private void openSupport() throws Exception {
        home.findViewById(R.id.slidingDrawer).performClick();
        driver.settle();
        ListView menu = (ListView) home.findViewById(R.id.leftSlidingdrawer);
        // Passes the drawer child at index 5 with position 5, which matches the adapter position
        // only while the list's first visible position is 0.
        menu.performItemClick(menu.getChildAt(5), 5, 5);
        driver.settle();
    }

    /** On the find-products screen, waits for the product data to load, then starts. */
    private void startFinding() throws Exception {
        assertTrue(waitFor("Let's start"));
        // The static dialog of ProductHelpMainFragment shows while the product data loads; up to
        // 60 settles let it close so that the tap is not covered.
        for (int i = 0; i < 60 && ProductHelpMainFragment.dialog.isShowing(); i++) {
            driver.settle();
        }
        tap("Let's start");
    }

    private void search(String text) throws Exception {
        ((EditText) home.findViewById(R.id.et_productcategory_searchtext)).setText(text);
        home.findViewById(R.id.btn_productcategory_search).performClick();
        driver.settle();
    }

    private BaseStackFragment top() {
        return home.getFragmentStack().getTopStackFragment();
    }

    /** Lets the app's requests answer until the text shows (false after about 20 s). */
    private boolean waitFor(String text) throws Exception {
        // At most 60 rounds: texts are collected afresh each round, and a settle between rounds
        // lets pending requests answer.
        for (int i = 0; i < 60; i++) {
            List<String> texts = new ArrayList<String>();
            AppDriver.collectTexts(home.getWindow().getDecorView(), texts);
            // Only an exact match of a whole text counts, not a substring.
            if (texts.contains(text)) {
                return true;
            }
            driver.settle();
        }
        return false;
    }

    /** Taps the shown text view or button with this text. */
    private void tap(String text) throws Exception {
        List<TextView> views = new ArrayList<TextView>();
        collect(home.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            // isShown skips hidden views, and contentEquals compares the view's CharSequence
            // without converting it; the first match in tree order is tapped.
            if (view.isShown() && text.contentEquals(view.getText())) {
                view.performClick();
                driver.settle();
                return;
            }
        }
        // The failure message lists every text the screen showed.
        throw new AssertionError("no \"" + text + "\" in " + driver.show(home));
    }

    /** Taps the item of the list or grid that shows this text. */
    private void pick(int listId, String text) throws Exception {
        AdapterView<?> list = (AdapterView<?>) home.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<String>();
            AppDriver.collectTexts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                // Child i sits at adapter position firstVisible + i; for example, with the first
                // visible position at 3, child 2 is position 5. Only children that are laid out
                // are searched.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                driver.settle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + driver.show(home));
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Pre-order depth-first search that also tests the root itself, so matches keep their
        // layout order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}
