/*
 * Builds the specifications section from the product's feature groups: each non-empty group
 * becomes a collapsible block with a header and a table of feature rows, and only the first group
 * can start expanded. The constructor stores the groups and renders at once; if the wrapper or its
 * feature list is null, nothing is inflated or added. Each header gets its own
 * ExpandToggleListener bound to that group's table and icon, so later taps only change visibility
 * and icon.
 */
package com.galtenex.pricedekho.productsections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

/**
 * Dynamically builds up the features view listing out the features in drawer style
 */
public final class ProductSpecsBuilder
{
  private BaseActivity activity;
  private LinearLayout container;
  private List<FeatureGroup> featureGroups;
  private ViewGroup parentView= null;
  
  public ProductSpecsBuilder(BaseActivity activity, 
      LinearLayout container, ProductDetailsWrapper wrapper)
  {
    this.activity= activity;
    this.container= container;
    // for storing features
    if (wrapper != null && wrapper.getFeatures() != null) 
      this.featureGroups= wrapper.getFeatures();
    render();
  }
  
  private void render()
  {
    if (featureGroups != null) 
    {
      View specsView=
        activity.getLayoutInflater().inflate(R.layout.prod_specif, null, false);
      
      // main features container
      LinearLayout containerProdFeatures= 
          (LinearLayout) specsView.findViewById(R.id.prodFeatures);
      
      View inflatedGroup;
      
      
      // add the feature groups
      if (featureGroups != null && featureGroups.size() > 0)
      {
        LayoutInflater inflater= activity.getLayoutInflater();

        // index counts every group, skipped ones included, so only a non-empty group at position 0
        // starts expanded; if the first group is empty, every block starts collapsed.
        int index= 0;
        for (FeatureGroup group : featureGroups)
        {
          inflatedGroup= null;

          // Groups with a null or empty feature list add no view at all.
          if (group.getFeatures() != null && group.getFeatures().size() != 0)
          {
            inflatedGroup= inflater.inflate(R.layout.feature_group, null);
            /* cache the views and attach on click listener */
            
            RelativeLayout groupHeader= (RelativeLayout) 
              inflatedGroup.findViewById(R.id.containerExpandTab);
            ImageView expandIcon= (ImageView) inflatedGroup.findViewById(R.id.imgExpand);

            /* show plus image by default */
            expandIcon.setImageResource(R.drawable.plus);
            TextView groupNameTxt= (TextView)
              inflatedGroup.findViewById(R.id.featGroup);
            com.google.android.gcm.b.a(activity, groupNameTxt);
            groupNameTxt.setText(group.getName());

            View inflatedFeature= null;
            // append the feature rows
            TableLayout tblFeats= 
                (TableLayout) inflatedGroup.findViewById(R.id.tblFeatures);
            // i starts at 1 and counts every feature, nameless ones too, so shading follows list
            // position: the first feature uses the odd-row colour, the second the even-row colour.
            int i= 1;
            for (FeatureGroup.Feature feature : group.getFeatures()) 
            {
              inflatedFeature= null;
              // Features with a null or empty name get no row, but the divider below is still
              // added for them.
              if (feature.getName() != null && !feature.getName().isEmpty())
              {
                inflatedFeature= inflater.inflate(R.layout.feature_row, null);

                TextView txFeatureName= (TextView)
                    inflatedFeature.findViewById(R.id.featName);
                TextView txFeatureValue= (TextView)
                    inflatedFeature.findViewById(R.id.featValue);
          
                com.google.android.gcm.b.a(activity, txFeatureName);
                com.google.android.gcm.b.a(activity, txFeatureValue);
                txFeatureName.setText(feature.getName());
                txFeatureValue.setText(feature.getValue());
                
                if (i % 2 == 0)
                  inflatedFeature.setBackgroundColor
                    (activity.getResources().getColor(R.color.prodSpecFeatureEvenRowBGColor));
                else
                  inflatedFeature.setBackgroundColor
                    (activity.getResources().getColor(R.color.prodSpecFeatureOddRowBGColor));
              }

              if (inflatedFeature != null)
                tblFeats.addView(inflatedFeature);
              
              // A divider follows every feature, the last one included, and is added only when the
              // helper returns a view.
              View divider= ViewHelper.createFeatureDivider(inflater);
              if (divider != null)
                tblFeats.addView(divider);
              ++i;
            }
            /* feature table visible only for the first group */
            tblFeats.setVisibility(View.GONE);
            
            // Hiding every table first and reopening only index 0 keeps the icon in step with
            // visibility, which ExpandToggleListener tests against GONE.
            if (index == 0) {
              tblFeats.setVisibility(View.VISIBLE);
              expandIcon.setImageResource(R.drawable.minus);
            }
            
            // bind click listener to the tab - headline
            groupHeader.setOnClickListener
              (new ExpandToggleListener(this, tblFeats, expandIcon));
          }

          if (inflatedGroup != null)
            containerProdFeatures.addView(inflatedGroup);
          ++index;
        }
      }
      
      // With a null container the section is built but never shown.
      if (container != null) {
        // append the section to container
        container.addView(specsView);
      }
    }
  }
}
