/*
 * Account model that adds profile, plan, billing, status, entitlement and sub-account data to
 * BasicAccountInfo. Most accessors return fields unchanged. Three accessors do extra work:
 * sub-accounts can be filtered by use type, null entitlement entries are removed when read, and a
 * missing purchase option falls back to CANNOT_PURCHASE. toString goes through those accessors, so
 * it shows the cleaned and defaulted values.
 */
package com.telvelix.acl.model;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AccountInfo extends BasicAccountInfo {
    private String firstName;
    private String lastName;
    private String email;
    private boolean dormant;
    private Plan voiceplan;

    /* This is a nullable field. Represent it as an Integer so that abscense of data can be detected. */
    private Integer daysUntilBillingDate;
    /**
     * Can hold null entries; getEntitlements removes them.
     */
    private Collection<Entitlement> entitlements;

    /* This is a nullable field; see getPurchaseOption() for the fallback. */
    private PurchaseOption purchaseOption;

    private boolean isCurrentPlanBundle;
    private AccountStatusAndMessage accountStatusAndMessage;

    /**
     * Sub-accounts of this account, which getAccountsByUseType filters.
     */
    private List<BasicAccountInfo> accounts;
    private Country country;

    //Getters
    public String getFirstName(){return firstName;}
    public String getLastName(){return lastName;}
    public String getEmail(){return email;}
    public Country getCountry(){return country;}
    public boolean isDormant(){return dormant;}
    public Plan getVoiceplan(){return voiceplan;}
    public boolean getIsCurrentPlanBundle(){return isCurrentPlanBundle;}
    public AccountStatusAndMessage getAccountStatusAndMessage(){return accountStatusAndMessage;}
    public Integer getDaysUntilBillingDate () {return daysUntilBillingDate;}
    public List<BasicAccountInfo> getAccounts() {return accounts;}

    /**
     * Keeps the accounts whose use type is in the given set, in list order. With no arguments it
     * returns an empty list, and repeated arguments collapse in the set. For example, passing one
     * use type keeps only the accounts of that type. The accounts list must be non-null.
     */
    public List<BasicAccountInfo> getAccountsByUseType(UseType... acceptedUseTypes) {
        Set<UseType> useTypes = Sets.newHashSet(acceptedUseTypes);
        List<BasicAccountInfo> matchingAccounts = Lists.newArrayList();
        for (BasicAccountInfo account : accounts) {
            if (useTypes.contains(account.getUseType())) {
                matchingAccounts.add(account);
            }
        }
        return matchingAccounts;
    }

    /**
     * removeAll mutates the stored collection itself, so the nulls are gone for good after the
     * first call. The collection must be non-null and must support removal.
     */
    public Collection<Entitlement> getEntitlements() {
        // Drop null entries from the entitlements list
        entitlements.removeAll(Collections.singleton(null));
        return entitlements;
    }

    /**
     * @return account's {@link PurchaseOption} or {@link PurchaseOption#CANNOT_PURCHASE} if
     * the source info didn't include it.
     */
    public PurchaseOption getPurchaseOption() {
        // For example, a null purchaseOption yields CANNOT_PURCHASE, and a set value is returned
        // unchanged.
        return MoreObjects.firstNonNull(purchaseOption, PurchaseOption.CANNOT_PURCHASE);
    }

    @Override
    public String toString(){
        // Calls getPurchaseOption rather than reading the field, so a missing option prints as
        // CANNOT_PURCHASE instead of causing a null dereference.
        StringBuilder sb = new StringBuilder("AccountData:\n")
                .append(String.format("firstName => %s\n", firstName))
                .append(String.format("lastName => %s\n", lastName))
                .append(String.format("email => %s\n", email))
                .append(String.format("isDormant => %s\n", dormant))
                .append(String.format("phoneNumber => %s\n", getPhoneNumber()))
                .append(String.format("daysUntilBillingDate => %s\n", daysUntilBillingDate))
                .append(String.format("purchaseOption => %s\n", getPurchaseOption().name()))
                .append(String.format("isCurrentPlanBundle => %s\n", isCurrentPlanBundle))
                .append(String.format("AccountStatusAndMessage => %s\n", accountStatusAndMessage))
                .append("entitlements => [\n");

        // Going through getEntitlements removes nulls before e.name() is called on each entry.
        for (Entitlement e : getEntitlements()) {
            sb.append(String.format("%s\n", e.name()));
        }
        sb.append("]");
        return sb.toString();
    }


}
