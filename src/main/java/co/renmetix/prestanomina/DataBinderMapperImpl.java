/*
 * Maps Android layout resources to the data-binding classes that wrap them, for the AndroidX data
 * binding framework. A layout resource id is first turned into a dense local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then picks a switch group from that number, checks that
 * the root view's tag is the expected layout tag string, and constructs the matching binding.
 * getLayoutId runs the other way, from a tag string back to the resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns a binding-variable id into its name through
 * InnerBrLookup. The local constants, both lookup tables and the switch cases all describe the
 * same 73 layouts, so they must be changed together when a layout is added, renamed or removed.
 */
package co.renmetix.prestanomina;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import viewmodel.LoanDescViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AddressFormBinding;
import app.databinding.AddressFileBindingImpl;
import app.databinding.ProfileBinding;
import app.databinding.ChangePasswordBinding2;
import app.databinding.PasswordChangeBinding;
import app.databinding.LoanListBindingImpl2;
import app.databinding.ActivationCodeBinding;
import app.databinding.SignatureBinding;
import app.databinding.CompaniesBinding;
import app.databinding.ProfileBindingImpl;
import app.databinding.LoanReasonBindingImpl;
import app.databinding.DescriptionBindingImpl;
import app.databinding.IssuesListBindingImpl;
import app.databinding.CategoriesBindingImpl;
import app.databinding.CompanyListBindingImpl;
import app.databinding.LoanAccountBindingImpl;
import app.databinding.LoanReasonBinding;
import app.databinding.RegisterIdBinding;
import app.databinding.TermsBinding;
import app.databinding.LoanSimulatorBinding2;
import app.databinding.VideoRecordBinding;
import app.databinding.VideoRecordBinding2;
import app.databinding.SignInBindingImpl;
import app.databinding.ChangePasswordBindingImpl2;
import app.databinding.MainEmployerBindingImpl;
import app.databinding.LoanNegotiationBindingImpl;
import app.databinding.NotificationsBindingImpl;
import app.databinding.ChangePasswordBindingImpl;
import app.databinding.JalleRioBinding2;
import app.databinding.PersonalDataBinding2;
import app.databinding.ProfileBinding2;
import app.databinding.IdRegistrationBinding;
import app.databinding.PassportBinding;
import app.databinding.DocumentsBinding;
import app.databinding.RiskBinding;
import app.databinding.SignatureBindingImpl;
import app.databinding.DepositDetailBindingImpl;
import app.databinding.TransactionsBindingImpl;
import app.databinding.TransactionDetailBindingImpl;
import app.databinding.JalleRioBindingImpl;
import app.databinding.ProfileFormBindingImpl;
import app.databinding.FileItemBinding;
import app.databinding.AmountDateBinding;
import app.databinding.TimeCommentBinding;
import app.databinding.LoanSummaryBindingImpl2;
import app.databinding.AmountBinding;
import app.databinding.DueItemBinding;
import app.databinding.SimulatorBinding;
import app.databinding.FileListBindingImpl;
import app.databinding.RequestLoanBindingImpl;
import app.databinding.DashboardBindingImpl;
import app.databinding.PaymentsListBindingImpl;
import app.databinding.PendingTransactionsBindingImpl;
import app.databinding.LoanListBindingImpl;
import app.databinding.MovementsBinding;
import app.databinding.HomeBinding;
import app.databinding.LoanSimulatorBinding;
import app.databinding.TransactionDetailBinding2;
import app.databinding.LoanListBinding3;
import app.databinding.LoanItemBinding;
import app.databinding.LoanDetailBinding;
import app.databinding.LoanItemBindingImpl;
import app.databinding.EmployeeItemBindingImpl;
import app.databinding.LoanInvestorTakeBinding;
import app.databinding.UserItemBindingImpl;
import app.databinding.UserProfileBindingImpl;
import app.databinding.LoanSummaryBindingImpl;
import app.databinding.NotificationItemBinding;
import app.databinding.PaymentItemBinding;
import app.databinding.DateSummaryBinding;
import app.databinding.TransactionItemBindingImpl;
import app.databinding.BalanceSummaryBinding;
import app.databinding.BankAccountBindingImpl;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Holds only static tables and stateless methods, so one instance can serve every lookup. The
 * outer static initializer fills INTERNAL_LAYOUT_ID_LOOKUP once, when the class is loaded. The two
 * nested tables are filled only when they are first accessed.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 73 without gaps, and 0 is never used. SparseIntArray.get
   * returns 0 for a missing key, so getDataBinder can read 0 as "not a layout of this mapper". The
   * number also decides the switch group: 1 to 50 go to the first group and 51 to 73 to the
   * second.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTADD = 1;

  private static final int LAYOUT_ACTIVITYADDRESSADD = 2;

  private static final int LAYOUT_ACTIVITYADDRESSFILE = 3;

  private static final int LAYOUT_ACTIVITYCHANGEEMAIL = 4;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 5;

  private static final int LAYOUT_ACTIVITYCHANGEPHONE = 6;

  private static final int LAYOUT_ACTIVITYCHECKOUT = 7;

  private static final int LAYOUT_ACTIVITYCONFIRMPHONE = 8;

  private static final int LAYOUT_ACTIVITYCONTRACTSIGNATURE = 9;

  private static final int LAYOUT_ACTIVITYEMPLOYEECOMPANIES = 10;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 11;

  private static final int LAYOUT_ACTIVITYISSUEADD = 12;

  private static final int LAYOUT_ACTIVITYISSUEDETAIL = 13;

  private static final int LAYOUT_ACTIVITYISSUES = 14;

  private static final int LAYOUT_ACTIVITYLOANCATEGORY = 15;

  private static final int LAYOUT_ACTIVITYLOANCOMPANY = 16;

  private static final int LAYOUT_ACTIVITYLOANCONFIRM = 17;

  private static final int LAYOUT_ACTIVITYLOANDESC = 18;

  private static final int LAYOUT_ACTIVITYLOANISSUE = 19;

  private static final int LAYOUT_ACTIVITYLOANREJECT = 20;

  private static final int LAYOUT_ACTIVITYLOANTERMS = 21;

  private static final int LAYOUT_ACTIVITYLOANVIDEO = 22;

  private static final int LAYOUT_ACTIVITYLOANVIDEOCAMERA2 = 23;

  /**
   * LAYOUT_ACTIVITYLOGIN is 24, which gives (24 - 1) / 50 = 0 in getDataBinder, so the first
   * switch handles it.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 24;

  private static final int LAYOUT_ACTIVITYLOGINPASSWORD = 25;

  private static final int LAYOUT_ACTIVITYMAIN = 26;

  private static final int LAYOUT_ACTIVITYNEGOTIATE = 27;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONS = 28;

  private static final int LAYOUT_ACTIVITYPASSWORD = 29;

  private static final int LAYOUT_ACTIVITYPAYROLLRECEIPT = 30;

  private static final int LAYOUT_ACTIVITYPROFILE = 31;

  private static final int LAYOUT_ACTIVITYPROFILEEDIT = 32;

  private static final int LAYOUT_ACTIVITYPROFILEID = 33;

  private static final int LAYOUT_ACTIVITYPROFILEPASSPORT = 34;

  private static final int LAYOUT_ACTIVITYREGISTERSTATUS = 35;

  private static final int LAYOUT_ACTIVITYRISK = 36;

  private static final int LAYOUT_ACTIVITYSIGN = 37;

  private static final int LAYOUT_ACTIVITYTABSCONTAINER = 38;

  private static final int LAYOUT_ACTIVITYTRANSACTION = 39;

  private static final int LAYOUT_ACTIVITYTRANSACTIONDETAIL = 40;

  private static final int LAYOUT_ACTIVITYUPDATEPAYROLLRECEIPT = 41;

  private static final int LAYOUT_ACTIVITYUSERNAME = 42;

  /**
   * Numbers 43 to 48 are row layouts, yet they still fall in the first switch group. The groups
   * are split by number alone, not by the kind of layout.
   */
  private static final int LAYOUT_BALANCEFILEROW = 43;

  private static final int LAYOUT_BALANCEMOVEMENTROW = 44;

  private static final int LAYOUT_COMMENTROW = 45;

  private static final int LAYOUT_COMPANYCATEGORYROW = 46;

  private static final int LAYOUT_COMPANYEMPLOYEEROW = 47;

  private static final int LAYOUT_COMPANYLOANROW = 48;

  /**
   * Numbers 49 and 50 close the first group. For 50, (50 - 1) / 50 gives 0, so
   * LAYOUT_FRAGMENTFILES is still matched in the first switch.
   */
  private static final int LAYOUT_FRAGMENTDASHBOARD = 49;

  private static final int LAYOUT_FRAGMENTFILES = 50;

  /**
   * 51 is the first number of the second group, since (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTHOME = 51;

  private static final int LAYOUT_FRAGMENTLOANDETAIL = 52;

  private static final int LAYOUT_FRAGMENTLOANPAYMENTS = 53;

  private static final int LAYOUT_FRAGMENTLOANS = 54;

  private static final int LAYOUT_FRAGMENTMAINLOANS = 55;

  private static final int LAYOUT_FRAGMENTMOVEMENTS = 56;

  private static final int LAYOUT_FRAGMENTMYLOANS = 57;

  private static final int LAYOUT_FRAGMENTSALARYONDEMAND = 58;

  private static final int LAYOUT_FRAGMENTTRANSACTIONDETAIL = 59;

  private static final int LAYOUT_FRAGMENTTRANSACTIONLOANS = 60;

  private static final int LAYOUT_ISSUEROW = 61;

  private static final int LAYOUT_LOANEMPLOYEEROW = 62;

  private static final int LAYOUT_LOANEMPLOYERROW = 63;

  private static final int LAYOUT_LOANINVESTORROW = 64;

  private static final int LAYOUT_LOANINVESTORTAKEROW = 65;

  private static final int LAYOUT_LOANINVESTORTRANSACTIONDETAILROW = 66;

  private static final int LAYOUT_LOANINVESTORTRANSACTIONROW = 67;

  private static final int LAYOUT_LOANKARDEX = 68;

  private static final int LAYOUT_NOTIFICATIONSROW = 69;

  private static final int LAYOUT_PAYMENTSINFOROW = 70;

  private static final int LAYOUT_PAYMENTSLOANROW = 71;

  private static final int LAYOUT_TRANSACTIONINVESTORROW = 72;

  /**
   * 73 is the highest number. A new layout numbered 74 would still land in the second group. A
   * layout numbered 101 or more would get methodIndex 2, for which getDataBinder has no branch, so
   * it would return null.
   */
  private static final int LAYOUT_TRANSACTIONKARDEX = 73;

  /**
   * Translates an R.layout resource id (the key) into the local number above (the value). The
   * initial capacity of 73 matches the count of puts below. Because the table is public and
   * mutable, a write to it anywhere changes which layouts getDataBinder accepts.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(73);

  static {
    // Each entry pairs one layout resource with its local number. A layout with no entry here is
    // treated as unknown even if it has a switch case, and getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_add, LAYOUT_ACTIVITYACCOUNTADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_add, LAYOUT_ACTIVITYADDRESSADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_file, LAYOUT_ACTIVITYADDRESSFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_email, LAYOUT_ACTIVITYCHANGEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_phone, LAYOUT_ACTIVITYCHANGEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_checkout, LAYOUT_ACTIVITYCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_phone, LAYOUT_ACTIVITYCONFIRMPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contract_signature, LAYOUT_ACTIVITYCONTRACTSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_employee_companies, LAYOUT_ACTIVITYEMPLOYEECOMPANIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_issue_add, LAYOUT_ACTIVITYISSUEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_issue_detail, LAYOUT_ACTIVITYISSUEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_issues, LAYOUT_ACTIVITYISSUES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loan_category, LAYOUT_ACTIVITYLOANCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loan_company, LAYOUT_ACTIVITYLOANCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loan_confirm, LAYOUT_ACTIVITYLOANCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loan_desc, LAYOUT_ACTIVITYLOANDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loan_issue, LAYOUT_ACTIVITYLOANISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loan_reject, LAYOUT_ACTIVITYLOANREJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loan_terms, LAYOUT_ACTIVITYLOANTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loan_video, LAYOUT_ACTIVITYLOANVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loan_video_camera2, LAYOUT_ACTIVITYLOANVIDEOCAMERA2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_password, LAYOUT_ACTIVITYLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_negotiate, LAYOUT_ACTIVITYNEGOTIATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notifications, LAYOUT_ACTIVITYNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password, LAYOUT_ACTIVITYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payroll_receipt, LAYOUT_ACTIVITYPAYROLLRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_edit, LAYOUT_ACTIVITYPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_id, LAYOUT_ACTIVITYPROFILEID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_passport, LAYOUT_ACTIVITYPROFILEPASSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_status, LAYOUT_ACTIVITYREGISTERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_risk, LAYOUT_ACTIVITYRISK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign, LAYOUT_ACTIVITYSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tabs_container, LAYOUT_ACTIVITYTABSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction, LAYOUT_ACTIVITYTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction_detail, LAYOUT_ACTIVITYTRANSACTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_payroll_receipt, LAYOUT_ACTIVITYUPDATEPAYROLLRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_name, LAYOUT_ACTIVITYUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.balance_file_row, LAYOUT_BALANCEFILEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.balance_movement_row, LAYOUT_BALANCEMOVEMENTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_row, LAYOUT_COMMENTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_category_row, LAYOUT_COMPANYCATEGORYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_employee_row, LAYOUT_COMPANYEMPLOYEEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_loan_row, LAYOUT_COMPANYLOANROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_files, LAYOUT_FRAGMENTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loan_detail, LAYOUT_FRAGMENTLOANDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loan_payments, LAYOUT_FRAGMENTLOANPAYMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loans, LAYOUT_FRAGMENTLOANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_loans, LAYOUT_FRAGMENTMAINLOANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_movements, LAYOUT_FRAGMENTMOVEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_loans, LAYOUT_FRAGMENTMYLOANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_salary_on_demand, LAYOUT_FRAGMENTSALARYONDEMAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transaction_detail, LAYOUT_FRAGMENTTRANSACTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transaction_loans, LAYOUT_FRAGMENTTRANSACTIONLOANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issue_row, LAYOUT_ISSUEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loan_employee_row, LAYOUT_LOANEMPLOYEEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loan_employer_row, LAYOUT_LOANEMPLOYERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loan_investor_row, LAYOUT_LOANINVESTORROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loan_investor_take_row, LAYOUT_LOANINVESTORTAKEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loan_investor_transaction_detail_row, LAYOUT_LOANINVESTORTRANSACTIONDETAILROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loan_investor_transaction_row, LAYOUT_LOANINVESTORTRANSACTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loan_kardex, LAYOUT_LOANKARDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_row, LAYOUT_NOTIFICATIONSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_info_row, LAYOUT_PAYMENTSINFOROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payments_loan_row, LAYOUT_PAYMENTSLOANROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_investor_row, LAYOUT_TRANSACTIONINVESTORROW);
    // SparseIntArray keeps its keys sorted, so the order of these puts does not matter. Each
    // resource id must appear only once, because a second put for the same key would overwrite the
    // first mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_kardex, LAYOUT_TRANSACTIONKARDEX);
  }

  /**
   * Returns a new one-element list holding the AndroidX base adapters mapper, so the framework can
   * consult that mapper as well as this one. The list is rebuilt on every call and nothing here
   * keeps a reference to it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The dependency mapper is created fresh in each call and is not shared with any field of this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Finds the local number for layoutId and requires a non-null tag on the root view. It then
   * picks the switch group from the number and constructs the binding whose expected tag equals
   * the view's tag. An unknown layout id gives null, a known layout with a null tag throws
   * RuntimeException, and a known layout with any other wrong tag throws IllegalArgumentException.
   * The component and view are passed unchanged to the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId has no entry, for example a layout handled by the
    // base adapters mapper. Such ids skip the block below and reach the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored value is at least 1, so a positive result means the layout belongs to this
    // mapper. A missing key yields 0 and falls straight through.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by every comparison below. It can be any Object, not only
      // a String.
      final Object tag = view.getTag();
      // The null check runs before the group is chosen, so every known layout fails the same way
      // when its root view has no tag, instead of reaching a tag comparison.
      if(tag == null) {
        // This message is fixed and names neither the layout nor the view, unlike the per-layout
        // IllegalArgumentException messages below.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in groups of 50
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Group 0 covers local numbers 1 to 50. For example, LAYOUT_ISSUEROW is 61, and (61 - 1) /
      // 50 = 1, so it skips this switch and is matched in the second one.
      if(methodIndex == 0) {
        switch(localizedLayoutId) {
          // Every case follows one pattern: compare the expected tag string with the view's tag,
          // build the binding on a match, and throw otherwise. The call has the form
          // "literal".equals(tag), so a tag of another type, or a String for a different layout,
          // makes equals return false. That path ends in the IllegalArgumentException, not in a
          // ClassCastException.
          case  LAYOUT_ACTIVITYACCOUNTADD: {
            // The tag text must match exactly, including the "layout/" prefix and the "_0" suffix.
            // These literals are the same strings used as keys in InnerLayoutIdLookup, so changing
            // one side without the other breaks the round trip between getLayoutId and
            // getDataBinder.
            if ("layout/activity_account_add_0".equals(tag)) {
              return new BankAccountBindingImpl(component, view);
            }
            // The exception message is whatever LoanDescViewModel.concat returns for the fixed
            // text and the received tag. That way the failure report names the layout and carries
            // the tag that did not match.
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_account_add is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYADDRESSADD: {
            if ("layout/activity_address_add_0".equals(tag)) {
              return new AddressFormBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_address_add is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYADDRESSFILE: {
            if ("layout/activity_address_file_0".equals(tag)) {
              return new AddressFileBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_address_file is invalid. Received: ", tag));
          }
          // The binding for each layout is set only by its case, and class names do not follow
          // layout names here. For example, activity_change_email builds a ProfileBinding, so
          // always read the mapping from the case itself.
          case  LAYOUT_ACTIVITYCHANGEEMAIL: {
            if ("layout/activity_change_email_0".equals(tag)) {
              return new ProfileBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_change_email is invalid. Received: ", tag));
          }
          // Three similar class names serve three different layouts. ChangePasswordBinding2 is
          // used here, ChangePasswordBindingImpl2 for activity_login_password, and
          // ChangePasswordBindingImpl for activity_password. Keep them apart when editing any of
          // these cases.
          case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
            if ("layout/activity_change_password_0".equals(tag)) {
              return new ChangePasswordBinding2(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_change_password is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYCHANGEPHONE: {
            if ("layout/activity_change_phone_0".equals(tag)) {
              return new PasswordChangeBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_change_phone is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYCHECKOUT: {
            if ("layout/activity_checkout_0".equals(tag)) {
              return new LoanListBindingImpl2(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_checkout is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYCONFIRMPHONE: {
            if ("layout/activity_confirm_phone_0".equals(tag)) {
              return new ActivationCodeBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_confirm_phone is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYCONTRACTSIGNATURE: {
            if ("layout/activity_contract_signature_0".equals(tag)) {
              return new SignatureBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_contract_signature is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYEMPLOYEECOMPANIES: {
            if ("layout/activity_employee_companies_0".equals(tag)) {
              return new CompaniesBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_employee_companies is invalid. Received: ", tag));
          }
          // ProfileBindingImpl is built here. ProfileBinding belongs to activity_change_email and
          // ProfileBinding2 to activity_profile_edit, so each of the three profile-named classes
          // has exactly one layout.
          case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
            if ("layout/activity_forgot_password_0".equals(tag)) {
              return new ProfileBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_forgot_password is invalid. Received: ", tag));
          }
          // LoanReasonBindingImpl serves activity_issue_add. The similarly named LoanReasonBinding
          // is returned only for activity_loan_desc further down.
          case  LAYOUT_ACTIVITYISSUEADD: {
            if ("layout/activity_issue_add_0".equals(tag)) {
              return new LoanReasonBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_issue_add is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYISSUEDETAIL: {
            if ("layout/activity_issue_detail_0".equals(tag)) {
              return new DescriptionBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_issue_detail is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYISSUES: {
            if ("layout/activity_issues_0".equals(tag)) {
              return new IssuesListBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_issues is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYLOANCATEGORY: {
            if ("layout/activity_loan_category_0".equals(tag)) {
              return new CategoriesBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_loan_category is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYLOANCOMPANY: {
            if ("layout/activity_loan_company_0".equals(tag)) {
              return new CompanyListBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_loan_company is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYLOANCONFIRM: {
            if ("layout/activity_loan_confirm_0".equals(tag)) {
              return new LoanAccountBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_loan_confirm is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYLOANDESC: {
            if ("layout/activity_loan_desc_0".equals(tag)) {
              return new LoanReasonBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_loan_desc is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYLOANISSUE: {
            if ("layout/activity_loan_issue_0".equals(tag)) {
              return new RegisterIdBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_loan_issue is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYLOANREJECT: {
            if ("layout/activity_loan_reject_0".equals(tag)) {
              return new TermsBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_loan_reject is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYLOANTERMS: {
            if ("layout/activity_loan_terms_0".equals(tag)) {
              return new LoanSimulatorBinding2(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_loan_terms is invalid. Received: ", tag));
          }
          // The two video layouts each get their own binding: VideoRecordBinding here and
          // VideoRecordBinding2 for activity_loan_video_camera2. Their tags differ only by the
          // camera2 part, and the exact equals keeps them apart.
          case  LAYOUT_ACTIVITYLOANVIDEO: {
            if ("layout/activity_loan_video_0".equals(tag)) {
              return new VideoRecordBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_loan_video is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYLOANVIDEOCAMERA2: {
            if ("layout/activity_loan_video_camera2_0".equals(tag)) {
              return new VideoRecordBinding2(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_loan_video_camera2 is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYLOGIN: {
            if ("layout/activity_login_0".equals(tag)) {
              return new SignInBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_login is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYLOGINPASSWORD: {
            if ("layout/activity_login_password_0".equals(tag)) {
              return new ChangePasswordBindingImpl2(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_login_password is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYMAIN: {
            if ("layout/activity_main_0".equals(tag)) {
              return new MainEmployerBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_main is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYNEGOTIATE: {
            if ("layout/activity_negotiate_0".equals(tag)) {
              return new LoanNegotiationBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_negotiate is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYNOTIFICATIONS: {
            if ("layout/activity_notifications_0".equals(tag)) {
              return new NotificationsBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_notifications is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYPASSWORD: {
            if ("layout/activity_password_0".equals(tag)) {
              return new ChangePasswordBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_password is invalid. Received: ", tag));
          }
          // JalleRioBinding2 serves activity_payroll_receipt. JalleRioBindingImpl is returned only
          // for activity_update_payroll_receipt.
          case  LAYOUT_ACTIVITYPAYROLLRECEIPT: {
            if ("layout/activity_payroll_receipt_0".equals(tag)) {
              return new JalleRioBinding2(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_payroll_receipt is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYPROFILE: {
            if ("layout/activity_profile_0".equals(tag)) {
              return new PersonalDataBinding2(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_profile is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYPROFILEEDIT: {
            if ("layout/activity_profile_edit_0".equals(tag)) {
              return new ProfileBinding2(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_profile_edit is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYPROFILEID: {
            if ("layout/activity_profile_id_0".equals(tag)) {
              return new IdRegistrationBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_profile_id is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYPROFILEPASSPORT: {
            if ("layout/activity_profile_passport_0".equals(tag)) {
              return new PassportBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_profile_passport is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYREGISTERSTATUS: {
            if ("layout/activity_register_status_0".equals(tag)) {
              return new DocumentsBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_register_status is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYRISK: {
            if ("layout/activity_risk_0".equals(tag)) {
              return new RiskBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_risk is invalid. Received: ", tag));
          }
          // SignatureBindingImpl serves activity_sign. SignatureBinding is returned only for
          // activity_contract_signature.
          case  LAYOUT_ACTIVITYSIGN: {
            if ("layout/activity_sign_0".equals(tag)) {
              return new SignatureBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_sign is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYTABSCONTAINER: {
            if ("layout/activity_tabs_container_0".equals(tag)) {
              return new DepositDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_tabs_container is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYTRANSACTION: {
            if ("layout/activity_transaction_0".equals(tag)) {
              return new TransactionsBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_transaction is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYTRANSACTIONDETAIL: {
            if ("layout/activity_transaction_detail_0".equals(tag)) {
              return new TransactionDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_transaction_detail is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYUPDATEPAYROLLRECEIPT: {
            if ("layout/activity_update_payroll_receipt_0".equals(tag)) {
              return new JalleRioBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_update_payroll_receipt is invalid. Received: ", tag));
          }
          case  LAYOUT_ACTIVITYUSERNAME: {
            if ("layout/activity_user_name_0".equals(tag)) {
              return new ProfileFormBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for activity_user_name is invalid. Received: ", tag));
          }
          // From here the first group also holds row layouts. The mapper treats them exactly like
          // full screens: same tag check, same kind of exception.
          case  LAYOUT_BALANCEFILEROW: {
            if ("layout/balance_file_row_0".equals(tag)) {
              return new FileItemBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for balance_file_row is invalid. Received: ", tag));
          }
          case  LAYOUT_BALANCEMOVEMENTROW: {
            if ("layout/balance_movement_row_0".equals(tag)) {
              return new AmountDateBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for balance_movement_row is invalid. Received: ", tag));
          }
          case  LAYOUT_COMMENTROW: {
            if ("layout/comment_row_0".equals(tag)) {
              return new TimeCommentBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for comment_row is invalid. Received: ", tag));
          }
          case  LAYOUT_COMPANYCATEGORYROW: {
            if ("layout/company_category_row_0".equals(tag)) {
              return new LoanSummaryBindingImpl2(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for company_category_row is invalid. Received: ", tag));
          }
          case  LAYOUT_COMPANYEMPLOYEEROW: {
            if ("layout/company_employee_row_0".equals(tag)) {
              return new AmountBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for company_employee_row is invalid. Received: ", tag));
          }
          case  LAYOUT_COMPANYLOANROW: {
            if ("layout/company_loan_row_0".equals(tag)) {
              return new DueItemBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for company_loan_row is invalid. Received: ", tag));
          }
          // LAYOUT_FRAGMENTDASHBOARD is 49, one of the two fragment layouts that still fall in the
          // first group.
          case  LAYOUT_FRAGMENTDASHBOARD: {
            if ("layout/fragment_dashboard_0".equals(tag)) {
              return new SimulatorBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for fragment_dashboard is invalid. Received: ", tag));
          }
          // Last case of the first group, local number 50.
          case  LAYOUT_FRAGMENTFILES: {
            if ("layout/fragment_files_0".equals(tag)) {
              return new FileListBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for fragment_files is invalid. Received: ", tag));
          }
        }
        // Reached only if the local number is in 1 to 50 but has no case above. With the current
        // constants every such number has a case, so this return only matters if a number is put
        // into the lookup without a matching case.
        return null;
      }
      // Local numbers 51 to 73 reach this branch. The highest one gives (73 - 1) / 50 = 1.
      if(methodIndex == 1) {
        switch(localizedLayoutId) {
          // First case of the second group, local number 51. It follows the same tag-check pattern
          // as the first group.
          case  LAYOUT_FRAGMENTHOME: {
            if ("layout/fragment_home_0".equals(tag)) {
              return new RequestLoanBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for fragment_home is invalid. Received: ", tag));
          }
          case  LAYOUT_FRAGMENTLOANDETAIL: {
            if ("layout/fragment_loan_detail_0".equals(tag)) {
              return new DashboardBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for fragment_loan_detail is invalid. Received: ", tag));
          }
          case  LAYOUT_FRAGMENTLOANPAYMENTS: {
            if ("layout/fragment_loan_payments_0".equals(tag)) {
              return new PaymentsListBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for fragment_loan_payments is invalid. Received: ", tag));
          }
          case  LAYOUT_FRAGMENTLOANS: {
            if ("layout/fragment_loans_0".equals(tag)) {
              return new PendingTransactionsBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for fragment_loans is invalid. Received: ", tag));
          }
          // LoanListBindingImpl serves fragment_main_loans. LoanListBindingImpl2 belongs to
          // activity_checkout and LoanListBinding3 to fragment_transaction_loans.
          case  LAYOUT_FRAGMENTMAINLOANS: {
            if ("layout/fragment_main_loans_0".equals(tag)) {
              return new LoanListBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for fragment_main_loans is invalid. Received: ", tag));
          }
          case  LAYOUT_FRAGMENTMOVEMENTS: {
            if ("layout/fragment_movements_0".equals(tag)) {
              return new MovementsBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for fragment_movements is invalid. Received: ", tag));
          }
          case  LAYOUT_FRAGMENTMYLOANS: {
            if ("layout/fragment_my_loans_0".equals(tag)) {
              return new HomeBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for fragment_my_loans is invalid. Received: ", tag));
          }
          case  LAYOUT_FRAGMENTSALARYONDEMAND: {
            if ("layout/fragment_salary_on_demand_0".equals(tag)) {
              // LoanSimulatorBinding serves fragment_salary_on_demand. LoanSimulatorBinding2
              // belongs to activity_loan_terms.
              return new LoanSimulatorBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for fragment_salary_on_demand is invalid. Received: ", tag));
          }
          // TransactionDetailBinding2 serves the fragment layout. TransactionDetailBindingImpl
          // serves activity_transaction_detail, so the two detail screens use different binding
          // classes.
          case  LAYOUT_FRAGMENTTRANSACTIONDETAIL: {
            if ("layout/fragment_transaction_detail_0".equals(tag)) {
              return new TransactionDetailBinding2(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for fragment_transaction_detail is invalid. Received: ", tag));
          }
          case  LAYOUT_FRAGMENTTRANSACTIONLOANS: {
            if ("layout/fragment_transaction_loans_0".equals(tag)) {
              return new LoanListBinding3(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for fragment_transaction_loans is invalid. Received: ", tag));
          }
          // issue_row builds LoanItemBinding. loan_employer_row builds the similarly named
          // LoanItemBindingImpl.
          case  LAYOUT_ISSUEROW: {
            if ("layout/issue_row_0".equals(tag)) {
              return new LoanItemBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for issue_row is invalid. Received: ", tag));
          }
          case  LAYOUT_LOANEMPLOYEEROW: {
            if ("layout/loan_employee_row_0".equals(tag)) {
              return new LoanDetailBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for loan_employee_row is invalid. Received: ", tag));
          }
          case  LAYOUT_LOANEMPLOYERROW: {
            if ("layout/loan_employer_row_0".equals(tag)) {
              return new LoanItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for loan_employer_row is invalid. Received: ", tag));
          }
          case  LAYOUT_LOANINVESTORROW: {
            if ("layout/loan_investor_row_0".equals(tag)) {
              return new EmployeeItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for loan_investor_row is invalid. Received: ", tag));
          }
          case  LAYOUT_LOANINVESTORTAKEROW: {
            if ("layout/loan_investor_take_row_0".equals(tag)) {
              return new LoanInvestorTakeBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for loan_investor_take_row is invalid. Received: ", tag));
          }
          case  LAYOUT_LOANINVESTORTRANSACTIONDETAILROW: {
            if ("layout/loan_investor_transaction_detail_row_0".equals(tag)) {
              return new UserItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for loan_investor_transaction_detail_row is invalid. Received: ", tag));
          }
          case  LAYOUT_LOANINVESTORTRANSACTIONROW: {
            if ("layout/loan_investor_transaction_row_0".equals(tag)) {
              return new UserProfileBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for loan_investor_transaction_row is invalid. Received: ", tag));
          }
          // loan_kardex builds LoanSummaryBindingImpl. company_category_row, in the first group,
          // builds LoanSummaryBindingImpl2.
          case  LAYOUT_LOANKARDEX: {
            if ("layout/loan_kardex_0".equals(tag)) {
              return new LoanSummaryBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for loan_kardex is invalid. Received: ", tag));
          }
          case  LAYOUT_NOTIFICATIONSROW: {
            if ("layout/notifications_row_0".equals(tag)) {
              return new NotificationItemBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for notifications_row is invalid. Received: ", tag));
          }
          case  LAYOUT_PAYMENTSINFOROW: {
            if ("layout/payments_info_row_0".equals(tag)) {
              return new PaymentItemBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for payments_info_row is invalid. Received: ", tag));
          }
          case  LAYOUT_PAYMENTSLOANROW: {
            if ("layout/payments_loan_row_0".equals(tag)) {
              return new DateSummaryBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for payments_loan_row is invalid. Received: ", tag));
          }
          case  LAYOUT_TRANSACTIONINVESTORROW: {
            if ("layout/transaction_investor_row_0".equals(tag)) {
              return new TransactionItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for transaction_investor_row is invalid. Received: ", tag));
          }
          // Last case overall, local number 73.
          case  LAYOUT_TRANSACTIONKARDEX: {
            if ("layout/transaction_kardex_0".equals(tag)) {
              return new BalanceSummaryBinding(component, view);
            }
            throw new IllegalArgumentException(LoanDescViewModel.concat("The tag for transaction_kardex is invalid. Received: ", tag));
          }
        }
        // Same fallback as in the first group: it is reached only by a number from 51 to 100 that
        // has no case here.
        return null;
      }
    }
    // Reached when layoutId has no local number, or when methodIndex is 2 or more. Returning null
    // here means this mapper has no binding for the id; it does not throw.
    return null;
  }

  /**
   * This overload serves layouts whose binding spans several root views. It returns null at once
   * for a null or empty array. For a known layout it only checks that the first view has a tag,
   * then returns null, because no layout here is bound from several views. An unknown layout also
   * gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard keeps views[0] below from throwing ArrayIndexOutOfBoundsException on an empty
    // array or NullPointerException on a null one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same rule as the single-view overload: 0 means the layout is not one of this
    // mapper's.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. Tags on the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload never returns a binding.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder, turning a tag string into its R.layout id. A null tag
   * returns 0 directly, and an unknown tag also returns 0, so 0 always means "not found" to the
   * caller.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys loads the nested class and runs its static
    // block, so the map is filled on first use. For example, "layout/activity_login_0" returns
    // R.layout.activity_login.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key becomes 0 before
    // the value is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR variable id into its name. SparseArray.get returns null for any id not in the
   * table, so a caller gets null rather than an exception for ids other than the three listed. The
   * first call loads InnerBrLookup and fills its table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the names of the three binding variables this mapper knows, keyed by their BR ids.
   * Because it is a nested class, the table is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 3 matches the three puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Each put maps a BR id to the exact name string that convertBrIdToString returns. The three
      // keys must be distinct, or a later put would replace an earlier name.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Maps each tag string that getDataBinder accepts to its R.layout id, with 73 entries that
   * mirror INTERNAL_LAYOUT_ID_LOOKUP. In this class only getLayoutId reads it, and it is filled on
   * first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds an initial capacity of 73 up to 128 buckets. With the default load factor of
     * 0.75 it holds 96 entries before resizing, so the 73 keys fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(73);

    static {
      // Each key is the full tag text, including "layout/" and "_0". It must stay identical to the
      // literal compared in getDataBinder, or getLayoutId and getDataBinder will disagree about
      // which tag belongs to which layout.
      sKeys.put("layout/activity_account_add_0", R.layout.activity_account_add);
      sKeys.put("layout/activity_address_add_0", R.layout.activity_address_add);
      sKeys.put("layout/activity_address_file_0", R.layout.activity_address_file);
      sKeys.put("layout/activity_change_email_0", R.layout.activity_change_email);
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_change_phone_0", R.layout.activity_change_phone);
      sKeys.put("layout/activity_checkout_0", R.layout.activity_checkout);
      sKeys.put("layout/activity_confirm_phone_0", R.layout.activity_confirm_phone);
      sKeys.put("layout/activity_contract_signature_0", R.layout.activity_contract_signature);
      sKeys.put("layout/activity_employee_companies_0", R.layout.activity_employee_companies);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_issue_add_0", R.layout.activity_issue_add);
      sKeys.put("layout/activity_issue_detail_0", R.layout.activity_issue_detail);
      sKeys.put("layout/activity_issues_0", R.layout.activity_issues);
      sKeys.put("layout/activity_loan_category_0", R.layout.activity_loan_category);
      sKeys.put("layout/activity_loan_company_0", R.layout.activity_loan_company);
      sKeys.put("layout/activity_loan_confirm_0", R.layout.activity_loan_confirm);
      sKeys.put("layout/activity_loan_desc_0", R.layout.activity_loan_desc);
      sKeys.put("layout/activity_loan_issue_0", R.layout.activity_loan_issue);
      sKeys.put("layout/activity_loan_reject_0", R.layout.activity_loan_reject);
      sKeys.put("layout/activity_loan_terms_0", R.layout.activity_loan_terms);
      sKeys.put("layout/activity_loan_video_0", R.layout.activity_loan_video);
      sKeys.put("layout/activity_loan_video_camera2_0", R.layout.activity_loan_video_camera2);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_password_0", R.layout.activity_login_password);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_negotiate_0", R.layout.activity_negotiate);
      sKeys.put("layout/activity_notifications_0", R.layout.activity_notifications);
      sKeys.put("layout/activity_password_0", R.layout.activity_password);
      sKeys.put("layout/activity_payroll_receipt_0", R.layout.activity_payroll_receipt);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_profile_edit_0", R.layout.activity_profile_edit);
      sKeys.put("layout/activity_profile_id_0", R.layout.activity_profile_id);
      sKeys.put("layout/activity_profile_passport_0", R.layout.activity_profile_passport);
      sKeys.put("layout/activity_register_status_0", R.layout.activity_register_status);
      sKeys.put("layout/activity_risk_0", R.layout.activity_risk);
      sKeys.put("layout/activity_sign_0", R.layout.activity_sign);
      sKeys.put("layout/activity_tabs_container_0", R.layout.activity_tabs_container);
      sKeys.put("layout/activity_transaction_0", R.layout.activity_transaction);
      sKeys.put("layout/activity_transaction_detail_0", R.layout.activity_transaction_detail);
      sKeys.put("layout/activity_update_payroll_receipt_0", R.layout.activity_update_payroll_receipt);
      sKeys.put("layout/activity_user_name_0", R.layout.activity_user_name);
      sKeys.put("layout/balance_file_row_0", R.layout.balance_file_row);
      sKeys.put("layout/balance_movement_row_0", R.layout.balance_movement_row);
      sKeys.put("layout/comment_row_0", R.layout.comment_row);
      sKeys.put("layout/company_category_row_0", R.layout.company_category_row);
      sKeys.put("layout/company_employee_row_0", R.layout.company_employee_row);
      sKeys.put("layout/company_loan_row_0", R.layout.company_loan_row);
      sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_files_0", R.layout.fragment_files);
      // The order of puts in a HashMap has no effect, so these keys need not follow the switch
      // groups. Only the string and the resource id must match.
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_loan_detail_0", R.layout.fragment_loan_detail);
      sKeys.put("layout/fragment_loan_payments_0", R.layout.fragment_loan_payments);
      sKeys.put("layout/fragment_loans_0", R.layout.fragment_loans);
      sKeys.put("layout/fragment_main_loans_0", R.layout.fragment_main_loans);
      sKeys.put("layout/fragment_movements_0", R.layout.fragment_movements);
      sKeys.put("layout/fragment_my_loans_0", R.layout.fragment_my_loans);
      sKeys.put("layout/fragment_salary_on_demand_0", R.layout.fragment_salary_on_demand);
      sKeys.put("layout/fragment_transaction_detail_0", R.layout.fragment_transaction_detail);
      sKeys.put("layout/fragment_transaction_loans_0", R.layout.fragment_transaction_loans);
      sKeys.put("layout/issue_row_0", R.layout.issue_row);
      sKeys.put("layout/loan_employee_row_0", R.layout.loan_employee_row);
      sKeys.put("layout/loan_employer_row_0", R.layout.loan_employer_row);
      sKeys.put("layout/loan_investor_row_0", R.layout.loan_investor_row);
      sKeys.put("layout/loan_investor_take_row_0", R.layout.loan_investor_take_row);
      // The longest tag. Both this literal and the one in its switch case must match character for
      // character.
      sKeys.put("layout/loan_investor_transaction_detail_row_0", R.layout.loan_investor_transaction_detail_row);
      sKeys.put("layout/loan_investor_transaction_row_0", R.layout.loan_investor_transaction_row);
      sKeys.put("layout/loan_kardex_0", R.layout.loan_kardex);
      sKeys.put("layout/notifications_row_0", R.layout.notifications_row);
      sKeys.put("layout/payments_info_row_0", R.layout.payments_info_row);
      sKeys.put("layout/payments_loan_row_0", R.layout.payments_loan_row);
      sKeys.put("layout/transaction_investor_row_0", R.layout.transaction_investor_row);
      // Last of the 73 entries. A new layout needs an entry here, a local constant, an
      // INTERNAL_LAYOUT_ID_LOOKUP entry and a switch case.
      sKeys.put("layout/transaction_kardex_0", R.layout.transaction_kardex);
    }
  }
}
