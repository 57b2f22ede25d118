/*
 * Handles a pick in the source-currency list. The chosen record's icon and name go to the source
 * button and label, and the list is hidden. Its cover id and image become the profile's rateOwn
 * and imageFrom. The profile is then saved, a new rate is requested and the price is recomputed
 * from the current rate input.
 */
package ru.prinotra.instaprice.skins;

import android.view.View;
import android.widget.AdapterView;

import ru.prinotra.instaprice.model.CoverGroupRecord;
import ru.prinotra.instaprice.util.DateUtils;

final class CurrencyFromItemListener implements AdapterView.OnItemClickListener {
    final PhotoFragment photoFragment;

    CurrencyFromItemListener(PhotoFragment photoFragment) {
        this.photoFragment = photoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        CoverGroupRecord currencySelected = ((CoverGroupRecord) adapterView.getAdapter().getItem(position));

        photoFragment.fromCurrencyButton.setImageResource(DateUtils.getResourceId(photoFragment.getAppContext(), "drawable", currencySelected.imageUrl));
        photoFragment.fromCurrencyText.setText(currencySelected.name);
        photoFragment.fromCurrencyList.setVisibility(View.INVISIBLE);
        photoFragment.photoProfile.rateOwn = currencySelected.coverId;
        photoFragment.photoProfile.imageFrom = currencySelected.imageUrl;
        // The profile is saved before fetchRate and recalculatePrice run, so the new source
        // currency is stored first.
        photoFragment.profileDatabase.saveProfile(photoFragment.photoProfile);
        photoFragment.fetchRate();
        photoFragment.recalculatePrice(photoFragment.rateInput.getText() + "");
    }
}
