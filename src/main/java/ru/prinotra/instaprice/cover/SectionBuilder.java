/*
 * Fills an ItemContainer with ten inflated row views for one view type. populate picks a builder
 * by type. Each builder loads that type's stored entries and the profile from PriceDatabase and
 * shares one RowViewFactory across all rows. It pairs entry i's priceText, which RowView uses as a
 * layout name, with the i-th of ten FontProvider instances from one font family. populate then
 * appends the ten root views to the container in row order and records the type in lastMode.
 */
package ru.prinotra.instaprice.cover;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import ru.prinotra.instaprice.adapter.ItemContainer;
import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.model.ListingInfo;
import ru.prinotra.instaprice.primary.PrimaryFontSet1;
import ru.prinotra.instaprice.primary.PrimaryFontSet10;
import ru.prinotra.instaprice.primary.PrimaryFontSet2;
import ru.prinotra.instaprice.primary.PrimaryFontSet3;
import ru.prinotra.instaprice.primary.PrimaryFontSet4;
import ru.prinotra.instaprice.primary.PrimaryFontSet5;
import ru.prinotra.instaprice.primary.PrimaryFontSet6;
import ru.prinotra.instaprice.primary.PrimaryFontSet7;
import ru.prinotra.instaprice.primary.PrimaryFontSet8;
import ru.prinotra.instaprice.primary.PrimaryFontSet9;
import ru.prinotra.instaprice.secondary.SecondaryFontSet1;
import ru.prinotra.instaprice.secondary.SecondaryFontSet10;
import ru.prinotra.instaprice.secondary.SecondaryFontSet2;
import ru.prinotra.instaprice.secondary.SecondaryFontSet3;
import ru.prinotra.instaprice.secondary.SecondaryFontSet4;
import ru.prinotra.instaprice.secondary.SecondaryFontSet5;
import ru.prinotra.instaprice.secondary.SecondaryFontSet6;
import ru.prinotra.instaprice.secondary.SecondaryFontSet7;
import ru.prinotra.instaprice.secondary.SecondaryFontSet8;
import ru.prinotra.instaprice.secondary.SecondaryFontSet9;
import ru.prinotra.instaprice.typeface.primary.FirstFontSet;
import ru.prinotra.instaprice.typeface.primary.EighthFontSet;
import ru.prinotra.instaprice.typeface.primary.FifthFontSet;
import ru.prinotra.instaprice.typeface.primary.FourthFontSet;
import ru.prinotra.instaprice.typeface.primary.NinthFontSet;
import ru.prinotra.instaprice.typeface.primary.SecondFontSet;
import ru.prinotra.instaprice.typeface.primary.SeventhFontSet;
import ru.prinotra.instaprice.typeface.primary.SixthFontSet;
import ru.prinotra.instaprice.typeface.primary.TenthFontSet;
import ru.prinotra.instaprice.typeface.primary.ThirdFontSet;
import ru.prinotra.instaprice.typeface.secondary.EleventhFontSet;
import ru.prinotra.instaprice.typeface.secondary.EighteenthFontSet;
import ru.prinotra.instaprice.typeface.secondary.FifteenthFontSet;
import ru.prinotra.instaprice.typeface.secondary.FourteenthFontSet;
import ru.prinotra.instaprice.typeface.secondary.NineteenthFontSet;
import ru.prinotra.instaprice.typeface.secondary.SeventeenthFontSet;
import ru.prinotra.instaprice.typeface.secondary.SixteenthFontSet;
import ru.prinotra.instaprice.typeface.secondary.ThirteenthFontSet;
import ru.prinotra.instaprice.typeface.secondary.TwelfthFontSet;
import ru.prinotra.instaprice.typeface.secondary.TwentiethFontSet;
import ru.prinotra.instaprice.fontsets.primary.FirstTypefaceSet;
import ru.prinotra.instaprice.fontsets.primary.EighthTypefaceSet;
import ru.prinotra.instaprice.fontsets.primary.FifthTypefaceSet;
import ru.prinotra.instaprice.fontsets.primary.FourthTypefaceSet;
import ru.prinotra.instaprice.fontsets.primary.NinthTypefaceSet;
import ru.prinotra.instaprice.fontsets.primary.SecondTypefaceSet;
import ru.prinotra.instaprice.fontsets.primary.SeventhTypefaceSet;
import ru.prinotra.instaprice.fontsets.primary.SixthTypefaceSet;
import ru.prinotra.instaprice.fontsets.primary.TenthTypefaceSet;
import ru.prinotra.instaprice.fontsets.primary.ThirdTypefaceSet;
import ru.prinotra.instaprice.fontsets.alternate.AltFirstTypefaceSet;
import ru.prinotra.instaprice.fontsets.alternate.AltEighthTypefaceSet;
import ru.prinotra.instaprice.fontsets.alternate.AltFifthTypefaceSet;
import ru.prinotra.instaprice.fontsets.alternate.AltFourthTypefaceSet;
import ru.prinotra.instaprice.fontsets.alternate.AltNinthTypefaceSet;
import ru.prinotra.instaprice.fontsets.alternate.AltSecondTypefaceSet;
import ru.prinotra.instaprice.fontsets.alternate.AltSeventhTypefaceSet;
import ru.prinotra.instaprice.fontsets.alternate.AltSixthTypefaceSet;
import ru.prinotra.instaprice.fontsets.alternate.AltTenthTypefaceSet;
import ru.prinotra.instaprice.fontsets.alternate.AltThirdTypefaceSet;
import ru.prinotra.instaprice.typeface.first.SansFontSetA;
import ru.prinotra.instaprice.typeface.first.SansFontSetB;
import ru.prinotra.instaprice.typeface.first.SansFontSetC;
import ru.prinotra.instaprice.typeface.first.SansFontSetD;
import ru.prinotra.instaprice.typeface.first.SansFontSetE;
import ru.prinotra.instaprice.typeface.first.SansFontSetF;
import ru.prinotra.instaprice.typeface.first.SansFontSetG;
import ru.prinotra.instaprice.typeface.first.SansFontSetH;
import ru.prinotra.instaprice.typeface.first.SansFontSetI;
import ru.prinotra.instaprice.typeface.first.SansFontSetJ;
import ru.prinotra.instaprice.typeface.second.SerifFontSetA;
import ru.prinotra.instaprice.typeface.second.SerifFontSetB;
import ru.prinotra.instaprice.typeface.second.SerifFontSetC;
import ru.prinotra.instaprice.typeface.second.SerifFontSetD;
import ru.prinotra.instaprice.typeface.second.SerifFontSetE;
import ru.prinotra.instaprice.typeface.second.SerifFontSetF;
import ru.prinotra.instaprice.typeface.second.SerifFontSetG;
import ru.prinotra.instaprice.typeface.second.SerifFontSetH;
import ru.prinotra.instaprice.typeface.second.SerifFontSetI;
import ru.prinotra.instaprice.typeface.second.SerifFontSetJ;
import ru.prinotra.instaprice.typeface.TypefaceSetA;
import ru.prinotra.instaprice.typeface.TypefaceSetB;
import ru.prinotra.instaprice.typeface.TypefaceSetC;
import ru.prinotra.instaprice.typeface.TypefaceSetD;
import ru.prinotra.instaprice.typeface.TypefaceSetE;
import ru.prinotra.instaprice.typeface.TypefaceSetF;
import ru.prinotra.instaprice.typeface.TypefaceSetG;
import ru.prinotra.instaprice.typeface.TypefaceSetH;
import ru.prinotra.instaprice.typeface.TypefaceSetI;
import ru.prinotra.instaprice.typeface.TypefaceSetJ;

public final class SectionBuilder {

    Context context;
    ItemContainer container;
    /**
     * Given to every RowViewFactory this class creates, as its viewType; populate's own viewType
     * argument never reaches the factory.
     */
    public int mode;

    /**
     * One PriceDatabase per builder, made in the constructor and used by every build for both the
     * entry list and the profile.
     */
    PriceDatabase dbHelper;

    /**
     * Type passed to the last populate call that got past its builder; -1 until then.
     */
    int lastMode;
    /**
     * populate appends to and returns this same container object.
     */
    public SectionBuilder(Context context, ItemContainer container, int mode){

        this.context = context;
        this.container = container;
        this.mode = mode;

        dbHelper = new PriceDatabase(this.context);
        lastMode = -1;
    }

    /**
     * Returns null instead of an empty list when the database holds no entries for the type. Every
     * caller reads positions 0 to 9 of the result, so a type needs at least ten stored entries,
     * and entries past the tenth are ignored.
     */
    private ArrayList<PriceEntry> loadItems(int viewType){
        ArrayList<PriceEntry> arrayList = dbHelper.getCoverItems(viewType);
        int count = arrayList.size();
        if (count <= 0) return null;
        return arrayList;
    }

    /**
     * The builders return new arrays that replace this one; only the type 2 branch fills this
     * first array in place.
     */
    public final ItemContainer populate(int viewType){
        RowView[] rows = new RowView[10];

        // Type to font family: 2 uses the Primary sets, 1 and any unmatched value the Secondary
        // sets, 3 the ordinal sets from typeface.primary, 4 those from typeface.secondary, 5
        // fontsets.primary, 6 fontsets.alternate, 7 the Sans sets, 8 the Serif sets and 9
        // TypefaceSet A to J.
        switch (viewType) {
            case 1:
                rows = buildRowsType1(viewType);
                break;
            case 2:
                    ArrayList<PriceEntry> items = loadItems(viewType);
                    ListingInfo listingInfo = dbHelper.getProfile();
                    // Type 2 repeats buildRowsType1's steps inline and differs only in the
                    // provider family.
                    RowViewFactory rowFactory = new RowViewFactory(context, listingInfo, mode);

                    // Order matters: row 0 gets set 1, rows 1 to 8 get sets 3 to 10, and row 9
                    // gets set 2, because set 2 is added last.
                    ArrayList<FontProvider> providers = new ArrayList<FontProvider>();
                    providers.add(new PrimaryFontSet1(context));
                    providers.add(new PrimaryFontSet3(context));
                    providers.add(new PrimaryFontSet4(context));
                    providers.add(new PrimaryFontSet5(context));
                    providers.add(new PrimaryFontSet6(context));
                    providers.add(new PrimaryFontSet7(context));
                    providers.add(new PrimaryFontSet8(context));
                    providers.add(new PrimaryFontSet9(context));
                    providers.add(new PrimaryFontSet10(context));
                    providers.add(new PrimaryFontSet2(context));

                    // Entry i supplies the layout name for row i; with fewer than ten entries, or
                    // null from loadItems, the exception leaves populate before any view reaches
                    // the container.
                    for (int i = 0; i < 10; i++) {
                        rows[i] = rowFactory.createRow(items.get(i).priceText, providers.get(i));
                    }
                break;
            case 4:
                rows = buildRowsType4(viewType);
                break;
            case 5:
                rows = buildRowsType5(viewType);
                break;
            case 6:
                rows = buildRowsType6(viewType);
                break;
            case 7:
                rows = buildRowsType7(viewType);
                break;
            case 8:
                rows = buildRowsType8(viewType);
                break;
            case 3:
                rows = buildRowsType3(viewType);
                break;
            case 9:
                rows = buildRowsType9(viewType);
                break;
            default:
                rows = buildRowsType1(viewType);
                break;
        }

        // Each root view is appended at the current end, so rows keep their order 0 to 9 after
        // whatever the container already held; views from earlier populate calls are not removed.
        for (int i = 0; i<10; i++){
            RowView row = rows[i];
                // An exception while adding one row is swallowed, and the loop goes on to the next
                // row.
                try {
                    View view = row.rootView;
                    int index = container.views.size();
                    container.views.add(index, view);
                } catch (Exception e){

                }
            }

        // Reached only after the switch completes, so a build that throws leaves lastMode at its
        // earlier value.
        lastMode = viewType;
        return container;
    }


    /**
     * Builds the ten rows for type 1, and for unmatched types, with the Secondary family. Every
     * buildRowsType method takes the same steps: load the entries, read the profile once, make one
     * factory, then create row i from entry i and provider i.
     */
    private RowView[] buildRowsType1(int viewType){
        ArrayList<PriceEntry> items = loadItems(viewType);
        RowView[] rows = new RowView[10];
        // The profile is read once and handed to the shared factory, so all ten rows show the same
        // place and currency abbreviations; a null profile leaves those texts at the layouts'
        // defaults.
        ListingInfo listingInfo = dbHelper.getProfile();
        // mode, set in the constructor, is passed as the factory's viewType whatever type is being
        // built.
        RowViewFactory rowFactory = new RowViewFactory(context, listingInfo, mode);

        ArrayList<FontProvider> providers = new ArrayList<FontProvider>();

        // Set 2 goes last, so row 0 uses SecondaryFontSet1, rows 1 to 8 use sets 3 to 10 and row 9
        // uses SecondaryFontSet2.
        providers.add(new SecondaryFontSet1(context));
        providers.add(new SecondaryFontSet3(context));
        providers.add(new SecondaryFontSet4(context));
        providers.add(new SecondaryFontSet5(context));
        providers.add(new SecondaryFontSet6(context));
        providers.add(new SecondaryFontSet7(context));
        providers.add(new SecondaryFontSet8(context));
        providers.add(new SecondaryFontSet9(context));
        providers.add(new SecondaryFontSet10(context));
        providers.add(new SecondaryFontSet2(context));

        // Each createRow inflates the layout named by the entry's priceText and applies this
        // provider's four typefaces; entries 0 to 9 must exist.
        for (int i = 0; i<10; i++){
            rows[i] = rowFactory.createRow(items.get(i).priceText, providers.get(i));
        }

        return rows;
    }


    /**
     * Type 3 builder with the ordinal-named sets from typeface.primary, First to Tenth; otherwise
     * the same as buildRowsType1.
     */
    private RowView[] buildRowsType3(int viewType){
        ArrayList<PriceEntry> items = loadItems(viewType);
        RowView[] rows = new RowView[10];
        ListingInfo listingInfo = dbHelper.getProfile();
        RowViewFactory rowFactory = new RowViewFactory(context, listingInfo, mode);

        ArrayList<FontProvider> providers = new ArrayList<FontProvider>();

        // SecondFontSet is added last, so row 0 uses FirstFontSet, row 1 uses ThirdFontSet and row
        // 9 uses SecondFontSet.
        providers.add(new FirstFontSet(context));
        providers.add(new ThirdFontSet(context));
        providers.add(new FourthFontSet(context));
        providers.add(new FifthFontSet(context));
        providers.add(new SixthFontSet(context));
        providers.add(new SeventhFontSet(context));
        providers.add(new EighthFontSet(context));
        providers.add(new NinthFontSet(context));
        providers.add(new TenthFontSet(context));
        providers.add(new SecondFontSet(context));

        // Row i pairs entry i's layout name with provider i; fewer than ten entries throws before
        // any row is returned.
        for (int i = 0; i<10; i++){
            rows[i] = rowFactory.createRow(items.get(i).priceText, providers.get(i));
        }

        return rows;
    }


    /**
     * Type 4 builder with the ordinal-named sets from typeface.secondary, Eleventh to Twentieth;
     * otherwise the same as buildRowsType1.
     */
    private RowView[] buildRowsType4(int viewType){
        ArrayList<PriceEntry> items = loadItems(viewType);
        RowView[] rows = new RowView[10];
        ListingInfo listingInfo = dbHelper.getProfile();
        RowViewFactory rowFactory = new RowViewFactory(context, listingInfo, mode);

        ArrayList<FontProvider> providers = new ArrayList<FontProvider>();

        // TwelfthFontSet is added last, so row 0 uses Eleventh, rows 1 to 8 use Thirteenth to
        // Twentieth and row 9 uses Twelfth.
        providers.add(new EleventhFontSet(context));
        providers.add(new ThirteenthFontSet(context));
        providers.add(new FourteenthFontSet(context));
        providers.add(new FifteenthFontSet(context));
        providers.add(new SixteenthFontSet(context));
        providers.add(new SeventeenthFontSet(context));
        providers.add(new EighteenthFontSet(context));
        providers.add(new NineteenthFontSet(context));
        providers.add(new TwentiethFontSet(context));
        providers.add(new TwelfthFontSet(context));

        // Same pairing as the other builders: entry i and provider i make row i, all through one
        // factory.
        for (int i = 0; i<10; i++){
            rows[i] = rowFactory.createRow(items.get(i).priceText, providers.get(i));
        }

        return rows;
    }

    /**
     * Type 5 builder with the fontsets.primary family, FirstTypefaceSet to TenthTypefaceSet;
     * otherwise the same as buildRowsType1.
     */
    private RowView[] buildRowsType5(int viewType){
        ArrayList<PriceEntry> items = loadItems(viewType);
        RowView[] rows = new RowView[10];
        ListingInfo listingInfo = dbHelper.getProfile();
        RowViewFactory rowFactory = new RowViewFactory(context, listingInfo, mode);

        ArrayList<FontProvider> providers = new ArrayList<FontProvider>();

        // SecondTypefaceSet comes last, so it styles row 9, while row 1 gets ThirdTypefaceSet and
        // row 8 gets TenthTypefaceSet.
        providers.add(new FirstTypefaceSet(context));
        providers.add(new ThirdTypefaceSet(context));
        providers.add(new FourthTypefaceSet(context));
        providers.add(new FifthTypefaceSet(context));
        providers.add(new SixthTypefaceSet(context));
        providers.add(new SeventhTypefaceSet(context));
        providers.add(new EighthTypefaceSet(context));
        providers.add(new NinthTypefaceSet(context));
        providers.add(new TenthTypefaceSet(context));
        providers.add(new SecondTypefaceSet(context));

        // Ten rows from entries 0 to 9; the profile and factory are shared across them.
        for (int i = 0; i<10; i++){
            rows[i] = rowFactory.createRow(items.get(i).priceText, providers.get(i));
        }

        return rows;
    }

    /**
     * Type 6 builder with the fontsets.alternate family; otherwise the same as buildRowsType1.
     */
    private RowView[] buildRowsType6(int viewType){
        ArrayList<PriceEntry> items = loadItems(viewType);
        RowView[] rows = new RowView[10];
        ListingInfo listingInfo = dbHelper.getProfile();
        RowViewFactory rowFactory = new RowViewFactory(context, listingInfo, mode);

        ArrayList<FontProvider> providers = new ArrayList<FontProvider>();

        // AltSecondTypefaceSet comes last, so row 0 uses AltFirst, rows 1 to 8 use AltThird to
        // AltTenth and row 9 uses AltSecond.
        providers.add(new AltFirstTypefaceSet(context));
        providers.add(new AltThirdTypefaceSet(context));
        providers.add(new AltFourthTypefaceSet(context));
        providers.add(new AltFifthTypefaceSet(context));
        providers.add(new AltSixthTypefaceSet(context));
        providers.add(new AltSeventhTypefaceSet(context));
        providers.add(new AltEighthTypefaceSet(context));
        providers.add(new AltNinthTypefaceSet(context));
        providers.add(new AltTenthTypefaceSet(context));
        providers.add(new AltSecondTypefaceSet(context));

        // Needs at least ten stored entries for type 6, like every builder.
        for (int i = 0; i<10; i++){
            rows[i] = rowFactory.createRow(items.get(i).priceText, providers.get(i));
        }

        return rows;
    }



    /**
     * Type 7 builder with the Sans sets A to J; otherwise the same as buildRowsType1.
     */
    private RowView[] buildRowsType7(int viewType){
        ArrayList<PriceEntry> items = loadItems(viewType);
        RowView[] rows = new RowView[10];
        ListingInfo listingInfo = dbHelper.getProfile();
        RowViewFactory rowFactory = new RowViewFactory(context, listingInfo, mode);

        ArrayList<FontProvider> providers = new ArrayList<FontProvider>();

        // SansFontSetB is added last: row 0 uses A, rows 1 to 8 use C to J, and row 9 uses B.
        providers.add(new SansFontSetA(context));
        providers.add(new SansFontSetC(context));
        providers.add(new SansFontSetD(context));
        providers.add(new SansFontSetE(context));
        providers.add(new SansFontSetF(context));
        providers.add(new SansFontSetG(context));
        providers.add(new SansFontSetH(context));
        providers.add(new SansFontSetI(context));
        providers.add(new SansFontSetJ(context));
        providers.add(new SansFontSetB(context));

        // Entry i's priceText and provider i make row i.
        for (int i = 0; i<10; i++){
            rows[i] = rowFactory.createRow(items.get(i).priceText, providers.get(i));
        }

        return rows;
    }


    /**
     * Type 8 builder with the Serif sets A to J; otherwise the same as buildRowsType1.
     */
    private RowView[] buildRowsType8(int viewType){
        ArrayList<PriceEntry> items = loadItems(viewType);
        RowView[] rows = new RowView[10];
        ListingInfo listingInfo = dbHelper.getProfile();
        RowViewFactory rowFactory = new RowViewFactory(context, listingInfo, mode);

        ArrayList<FontProvider> providers = new ArrayList<FontProvider>();

        // SerifFontSetB is added last: row 0 uses A, rows 1 to 8 use C to J, and row 9 uses B.
        providers.add(new SerifFontSetA(context));
        providers.add(new SerifFontSetC(context));
        providers.add(new SerifFontSetD(context));
        providers.add(new SerifFontSetE(context));
        providers.add(new SerifFontSetF(context));
        providers.add(new SerifFontSetG(context));
        providers.add(new SerifFontSetH(context));
        providers.add(new SerifFontSetI(context));
        providers.add(new SerifFontSetJ(context));
        providers.add(new SerifFontSetB(context));

        // Entry i's priceText and provider i make row i.
        for (int i = 0; i<10; i++){
            rows[i] = rowFactory.createRow(items.get(i).priceText, providers.get(i));
        }

        return rows;
    }

    /**
     * Type 9 builder with TypefaceSet A to J; otherwise the same as buildRowsType1.
     */
    private RowView[] buildRowsType9(int viewType){
        ArrayList<PriceEntry> items = loadItems(viewType);
        RowView[] rows = new RowView[10];
        ListingInfo listingInfo = dbHelper.getProfile();
        RowViewFactory rowFactory = new RowViewFactory(context, listingInfo, mode);

        ArrayList<FontProvider> providers = new ArrayList<FontProvider>();

        // TypefaceSetB is added last: row 0 uses A, rows 1 to 8 use C to J, and row 9 uses B.
        providers.add(new TypefaceSetA(context));
        providers.add(new TypefaceSetC(context));
        providers.add(new TypefaceSetD(context));
        providers.add(new TypefaceSetE(context));
        providers.add(new TypefaceSetF(context));
        providers.add(new TypefaceSetG(context));
        providers.add(new TypefaceSetH(context));
        providers.add(new TypefaceSetI(context));
        providers.add(new TypefaceSetJ(context));
        providers.add(new TypefaceSetB(context));

        // Entry i's priceText and provider i make row i; entries 0 to 9 must exist.
        for (int i = 0; i<10; i++){
            rows[i] = rowFactory.createRow(items.get(i).priceText, providers.get(i));
        }

        return rows;
    }
}
