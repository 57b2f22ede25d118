/*
 * Handles a pick in the target-currency list in the same way as the source listener. The record's
 * icon and name fill the target button and label, the list hides, and its cover id and image
 * become rateTo and imageTo. The profile is saved, a rate is fetched and the price is recomputed
 * from rateInput.
 */
package ru.prinotra.instaprice.skins;

import android.view.View;
import android.widget.AdapterView;

import ru.prinotra.instaprice.model.CoverGroupRecord;
import ru.prinotra.instaprice.util.DateUtils;

final class CurrencyToItemListener implements AdapterView.OnItemClickListener {

        final PhotoFragment photoFragment;

        CurrencyToItemListener(PhotoFragment photoFragment) {
            this.photoFragment = photoFragment;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int position,
                                long id) {
            CoverGroupRecord currencySelected = ((CoverGroupRecord) adapterView.getAdapter().getItem(position));

            photoFragment.toCurrencyButton.setImageResource(DateUtils.getResourceId(photoFragment.getAppContext(), "drawable", currencySelected.imageUrl));
            photoFragment.toCurrencyText.setText(currencySelected.name);
            photoFragment.toCurrencyList.setVisibility(View.INVISIBLE);
            photoFragment.photoProfile.rateTo = currencySelected.coverId;
            photoFragment.photoProfile.imageTo = currencySelected.imageUrl;
            // recalculatePrice uses whatever rateValue the profile holds at this moment, so the
            // displayed result follows that stored rate.
            photoFragment.profileDatabase.saveProfile(photoFragment.photoProfile);
            photoFragment.fetchRate();
            photoFragment.recalculatePrice(photoFragment.rateInput.getText() + "");
        }

    }
