/*
 * Reuses AppTypeAdapter's binding with the Make Request row layout and sends taps to a
 * MakeRequestFragment.
 */
package com.calvoria.ess.adapter.dashboard;

import android.content.Context;

import com.calvoria.ess.R;
import com.calvoria.ess.fragments2.MakeRequestFragment;
import com.calvoria.ess.model.response.GetRequestsResponse;

import java.util.List;

/**
 * One cell per application type that can be requested. A tap opens the type's application list
 * through the fragment.
 */
public class RequestListAdapter extends AppTypeAdapter
{
    MakeRequestFragment requestListener;

    public RequestListAdapter(Context c, List<GetRequestsResponse.Category.AppType> types, MakeRequestFragment listener) {
        // The base listener is null, so the base onTypeClick would do nothing; the override below
        // is the only tap path.
        super(c, types, null);
        this.requestListener = listener;
    }

    @Override
    protected int rowLayout() {
        return R.layout.row_make_request;
    }

    @Override
    protected void onTypeClick(int position) {
        if (requestListener != null)
            requestListener.openApplicationType(position);
    }
}
