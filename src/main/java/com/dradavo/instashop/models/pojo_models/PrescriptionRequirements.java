/*
 * Reads four yes/no flags from snake_case JSON keys into boxed Booleans. Since none has an
 * initializer, each flag is null when its key is absent. A getter's result may therefore be null
 * and must be checked before it is used in a condition.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrescriptionRequirements {

  @SerializedName("id_front")
  @Expose
  private Boolean idFront;
  @SerializedName("id_back")
  @Expose
  private Boolean idBack;
  @SerializedName("prescription")
  @Expose
  private Boolean prescription;
  @SerializedName("insurance_card")
  @Expose
  private Boolean insuranceCard;

  public Boolean getIdBack() {
    return idBack;
  }

  public Boolean getIdFront() {
    return idFront;
  }

  public Boolean getPrescription() {
    return prescription;
  }

  @Override
  public String toString() {
    return "PrescriptionRequirements{" +
        "idFront=" + idFront +
        ", idBack=" + idBack +
        ", prescription=" + prescription +
        ", insuranceCard=" + insuranceCard +
        '}';
  }
}
