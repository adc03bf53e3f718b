package com.ixneto.raunakgroupmanager.referral.referralpoints.Model;

public class Category {

}
